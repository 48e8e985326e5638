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
  StartupFunction(GlobalScope scope, BlockScope argGlobalScope) {
    super(scope, argGlobalScope, null);
    this.owner = scope;
  }

  public final Value call(final BlockScope argGlobalScope, final Scope argInvoker,
      final Vector argArguments) {
    BlockScope globalScope;
    globalScope = argGlobalScope;
    BlockScope localScope = null;

    if (globalScope == null) {
      globalScope = new BlockScope(owner, parentScope);
    } else {
      globalScope = argGlobalScope;
      argInvoker.bind(owner, argGlobalScope, localScope);
    }

    globalScope.bindArguments(null, argArguments);

    globalScope.define("firstLaunch", globalScope.lookup("getGlobal")
        .call(new ArgList(owner, 1).append(new Value(owner, "launched"))));
    globalScope.lookup("putGlobal").call(new ArgList(owner, 2)
        .append(new Value(owner, "launched")).append(new Value(owner, 1L)));

    globalScope.lookup("twitid").assign(owner.undefinedValue);
    globalScope.define("tmp", globalScope.lookup("CMLocalStore")
        .toObject().get("getString")
        .call(new ArgList(owner, 1).append(new Value(owner, "twitid"))));

    if (owner.binaryOp(globalScope.lookup("tmp"),
        owner.nullValue, 13).toBooleanValue().booleanValue()) {
      globalScope.lookup("twitid").assign(owner.binaryOp(
          globalScope.lookup("tmp").toObject().get("length"),
          new Value(owner, 0L), 16).toBooleanValue().booleanValue()?
          globalScope.lookup("tmp"):
          owner.undefinedValue);
    }

    globalScope.lookup("twitpwd").assign(owner.undefinedValue);
    globalScope.lookup("tmp").assign(globalScope.lookup("CMLocalStore")
        .toObject().get("getString")
        .call(new ArgList(owner, 1).append(new Value(owner, "twitpwd"))));

    if (owner.binaryOp(globalScope.lookup("tmp"),
        owner.nullValue, 13).toBooleanValue().booleanValue()) {
      globalScope.lookup("twitpwd").assign(owner.binaryOp(
          globalScope.lookup("tmp").toObject().get("length"),
          new Value(owner, 0L), 16).toBooleanValue().booleanValue()?
          globalScope.lookup("tmp"):
          owner.undefinedValue);
    }

    globalScope.lookup("putGlobal").call(new ArgList(owner, 2)
        .append(new Value(owner, "twitid")).append(globalScope.lookup("twitid")));
    globalScope.lookup("putGlobal").call(new ArgList(owner, 2)
        .append(new Value(owner, "twitpwd")).append(globalScope.lookup("twitpwd")));

    if (owner.binaryOp(globalScope.lookup("firstLaunch"),
        owner.undefinedValue, 45).toBooleanValue().booleanValue() &&
        globalScope.lookup("CMLocalStore").toObject().get("exists")
            .call(new ArgList(owner, 1).append(new Value(owner, "twitter")))
            .toBooleanValue().booleanValue()) {
      return globalScope.lookup("window").toObject().get("location")
          .toObject().get("assign")
          .call(new ArgList(owner, 1).append(new Value(owner, "menu.html")));
    }

    globalScope.lookup("document").toObject().get("getElementById")
        .call(new ArgList(owner, 1).append(new Value(owner, "twitid")))
        .toObject().declare("value")
        .assign(owner.binaryOp(globalScope.lookup("twitid"),
            owner.nullValue, 12).toBooleanValue().booleanValue()?
            new Value(owner, ""):
            globalScope.lookup("twitid"));
    globalScope.lookup("document").toObject().get("getElementById")
        .call(new ArgList(owner, 1).append(new Value(owner, "twitpwd")))
        .toObject().declare("value")
        .assign(owner.binaryOp(globalScope.lookup("twitpwd"),
            owner.nullValue, 12).toBooleanValue().booleanValue()?
            new Value(owner, ""):
            globalScope.lookup("twitpwd"));
    globalScope.lookup("document").toObject().get("body").toObject()
        .declare("onkeypress")
        .assign(globalScope.lookup("keyDivert"));
    globalScope.lookup("displayUserSelection").call(null);
    globalScope.lookup("document").toObject().get("getElementById")
        .call(new ArgList(owner, 1).append(new Value(owner, "twitid")))
        .toObject().get("focus").call(null);
    return owner.undefinedValue;
  }
}
