package unnamed;

import java.util.Vector;

final class StartupFunction extends NativeFunction {
  /**
   * The scope to which this function is bound.
   */
  private final GlobalScope owner;

  /**
   * @param scope The scope to which this function is bound.
   */
  StartupFunction(GlobalScope scope, Scope2 argGlobalScope) {
    super(scope, argGlobalScope, null);
    this.owner = scope;
  }

  public final Value call(final Scope2 argGlobalScope, final Scope argInvoker,
      final Vector argArguments) {
    Scope2 globalScope;
    globalScope = argGlobalScope;
    Scope2 localScope = null;

    if (globalScope == null) {
      globalScope = new Scope2(owner, parentScope);
    } else {
      globalScope = argGlobalScope;
      argInvoker.bind(owner, argGlobalScope, localScope);
    }

    globalScope.bindArguments(null, argArguments);

    globalScope.defineVariable("firstLaunch", globalScope.lookup("getGlobal")
        .call(new ArgList(owner, 1).append(new Value(owner, "launched"))));
    globalScope.lookup("putGlobal").call(new ArgList(owner, 2)
        .append(new Value(owner, "launched")).append(new Value(owner, 1L)));

    globalScope.declareVariable("twitid").assign(owner.undefinedValue);
    globalScope.defineVariable("tmp", globalScope.lookup("CMLocalStore")
        .toObject().getMember("getString")
        .call(new ArgList(owner, 1).append(new Value(owner, "twitid"))));

    if (owner.evaluateBinary(globalScope.lookup("tmp"),
        owner.nullValue, 13).toBooleanValue().booleanValue()) {
      globalScope.declareVariable("twitid").assign(owner.evaluateBinary(
          globalScope.lookup("tmp").toObject().getMember("length"),
          new Value(owner, 0L), 16).toBooleanValue().booleanValue()?
          globalScope.lookup("tmp"):
          owner.undefinedValue);
    }

    globalScope.declareVariable("twitpwd").assign(owner.undefinedValue);
    globalScope.declareVariable("tmp").assign(globalScope.lookup("CMLocalStore")
        .toObject().getMember("getString")
        .call(new ArgList(owner, 1).append(new Value(owner, "twitpwd"))));

    if (owner.evaluateBinary(globalScope.lookup("tmp"),
        owner.nullValue, 13).toBooleanValue().booleanValue()) {
      globalScope.declareVariable("twitpwd").assign(owner.evaluateBinary(
          globalScope.lookup("tmp").toObject().getMember("length"),
          new Value(owner, 0L), 16).toBooleanValue().booleanValue()?
          globalScope.lookup("tmp"):
          owner.undefinedValue);
    }

    globalScope.lookup("putGlobal").call(new ArgList(owner, 2)
        .append(new Value(owner, "twitid")).append(globalScope.lookup("twitid")));
    globalScope.lookup("putGlobal").call(new ArgList(owner, 2)
        .append(new Value(owner, "twitpwd")).append(globalScope.lookup("twitpwd")));

    if (owner.evaluateBinary(globalScope.lookup("firstLaunch"),
        owner.undefinedValue, 45).toBooleanValue().booleanValue() &&
        globalScope.lookup("CMLocalStore").toObject().getMember("exists")
            .call(new ArgList(owner, 1).append(new Value(owner, "twitter")))
            .toBooleanValue().booleanValue()) {
      return globalScope.lookup("window").toObject().getMember("location")
          .toObject().getMember("assign")
          .call(new ArgList(owner, 1).append(new Value(owner, "menu.html")));
    }

    globalScope.lookup("document").toObject().getMember("getElementById")
        .call(new ArgList(owner, 1).append(new Value(owner, "twitid")))
        .toObject().getMemberReference("value")
        .assign(owner.evaluateBinary(globalScope.lookup("twitid"),
            owner.nullValue, 12).toBooleanValue().booleanValue()?
            new Value(owner, ""):
            globalScope.lookup("twitid"));
    globalScope.lookup("document").toObject().getMember("getElementById")
        .call(new ArgList(owner, 1).append(new Value(owner, "twitpwd")))
        .toObject().getMemberReference("value")
        .assign(owner.evaluateBinary(globalScope.lookup("twitpwd"),
            owner.nullValue, 12).toBooleanValue().booleanValue()?
            new Value(owner, ""):
            globalScope.lookup("twitpwd"));
    globalScope.lookup("document").toObject().getMember("body").toObject()
        .getMemberReference("onkeypress")
        .assign(globalScope.lookup("keyDivert"));
    globalScope.lookup("displayUserSelection").call((Vector) null);
    globalScope.lookup("document").toObject().getMember("getElementById")
        .call(new ArgList(owner, 1).append(new Value(owner, "twitid")))
        .toObject().getMember("focus").call((Vector) null);
    return owner.undefinedValue;
  }
}
