/*
 * Page start-up script. It records whether the page has launched before and loads the stored
 * twitid and twitpwd strings from the local store into variables and globals. It then either jumps
 * to menu.html or fills the two login fields. The fill path also installs keyDivert as the body's
 * key handler, calls displayUserSelection and focuses the twitid field. The steps run in a fixed
 * order because each one reads variables set by an earlier one.
 */
package unnamed;

import java.util.Vector;

final class StartupFunction extends NativeFunction {
  /**
   * The page's script environment.
   */
  private final GlobalScope owner;

  /**
   * @param env The page's script environment.
   */
  StartupFunction(GlobalScope env, BlockScope parent) {
    super(env, parent, null);
    this.owner = env;
  }

  public final Value call(final BlockScope callScope, final Scope thisObject,
      final Vector args) {
    BlockScope localScope;
    localScope = callScope;

    if (localScope == null) {
      localScope = new BlockScope(owner, parentScope);
    } else {
      localScope = callScope;
      thisObject.bind(owner, callScope, null);
    }

    localScope.bindArguments(null, args);

    // getGlobal runs before putGlobal writes "launched", so firstLaunch holds the value from
    // before this run; on a later run the stored 1 is seen.
    localScope.define("firstLaunch", localScope.lookup("getGlobal")
        .call(new ArgList(owner, 1).append(new Value(owner, "launched"))));
    localScope.lookup("putGlobal").call(new ArgList(owner, 2)
        .append(new Value(owner, "launched")).append(new Value(owner, 1L)));

    // twitid is reset to undefined first, so it stays undefined when the stored string fails the
    // null test below.
    localScope.lookup("twitid").assign(owner.undefinedValue);
    localScope.define("tmp", localScope.lookup("CMLocalStore")
        .toObject().get("getString")
        .call(new ArgList(owner, 1).append(new Value(owner, "twitid"))));

    if (owner.binaryOp(localScope.lookup("tmp"),
        owner.nullValue, 13).toBooleanValue().booleanValue()) {
      // When tmp passes the null test, twitid becomes tmp if a comparison of its length with 0
      // holds, and undefined otherwise; the same pattern repeats for twitpwd.
      localScope.lookup("twitid").assign(owner.binaryOp(
          localScope.lookup("tmp").toObject().get("length"),
          new Value(owner, 0L), 16).toBooleanValue().booleanValue()?
          localScope.lookup("tmp"):
          owner.undefinedValue);
    }

    localScope.lookup("twitpwd").assign(owner.undefinedValue);
    // tmp was defined above, so here it is reassigned instead of defined again.
    localScope.lookup("tmp").assign(localScope.lookup("CMLocalStore")
        .toObject().get("getString")
        .call(new ArgList(owner, 1).append(new Value(owner, "twitpwd"))));

    if (owner.binaryOp(localScope.lookup("tmp"),
        owner.nullValue, 13).toBooleanValue().booleanValue()) {
      localScope.lookup("twitpwd").assign(owner.binaryOp(
          localScope.lookup("tmp").toObject().get("length"),
          new Value(owner, 0L), 16).toBooleanValue().booleanValue()?
          localScope.lookup("tmp"):
          owner.undefinedValue);
    }

    // Both values are stored as globals, even when they are undefined.
    localScope.lookup("putGlobal").call(new ArgList(owner, 2)
        .append(new Value(owner, "twitid")).append(localScope.lookup("twitid")));
    localScope.lookup("putGlobal").call(new ArgList(owner, 2)
        .append(new Value(owner, "twitpwd")).append(localScope.lookup("twitpwd")));

    // The menu jump needs a comparison of firstLaunch with undefined to hold and the local store
    // to report an entry named "twitter". The store is only queried when the first test passes.
    if (owner.binaryOp(localScope.lookup("firstLaunch"),
        owner.undefinedValue, 45).toBooleanValue().booleanValue() &&
        localScope.lookup("CMLocalStore").toObject().get("exists")
            .call(new ArgList(owner, 1).append(new Value(owner, "twitter")))
            .toBooleanValue().booleanValue()) {
      // Returns whatever assign returns, so none of the form filling below runs on this path.
      return localScope.lookup("window").toObject().get("location")
          .toObject().get("assign")
          .call(new ArgList(owner, 1).append(new Value(owner, "menu.html")));
    }

    // Each field gets an empty string when a comparison of its variable with null holds, and the
    // stored value otherwise.
    localScope.lookup("document").toObject().get("getElementById")
        .call(new ArgList(owner, 1).append(new Value(owner, "twitid")))
        .toObject().declare("value")
        .assign(owner.binaryOp(localScope.lookup("twitid"),
            owner.nullValue, 12).toBooleanValue().booleanValue()?
            new Value(owner, ""):
            localScope.lookup("twitid"));
    localScope.lookup("document").toObject().get("getElementById")
        .call(new ArgList(owner, 1).append(new Value(owner, "twitpwd")))
        .toObject().declare("value")
        .assign(owner.binaryOp(localScope.lookup("twitpwd"),
            owner.nullValue, 12).toBooleanValue().booleanValue()?
            new Value(owner, ""):
            localScope.lookup("twitpwd"));
    // From here on, key presses on the page body go to keyDivert.
    localScope.lookup("document").toObject().get("body").toObject()
        .declare("onkeypress")
        .assign(localScope.lookup("keyDivert"));
    localScope.lookup("displayUserSelection").call(null);
    localScope.lookup("document").toObject().get("getElementById")
        .call(new ArgList(owner, 1).append(new Value(owner, "twitid")))
        .toObject().get("focus").call(null);
    return owner.undefinedValue;
  }
}
