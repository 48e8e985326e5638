package unnamed;

import java.util.Vector;

final class FriendsTimelineLoader extends NativeFunction {
   private final Env env;

   FriendsTimelineLoader(Env env, Scope2 parent) {
      super(env, parent, null);
      this.env = env;
   }

   public final Value execute(Scope2 callScope, Scope thisObject, Vector args) {
      Scope2 scope;
      if (callScope == null) {
         scope = new Scope2(this.env, this.parentScope);
      } else {
         scope = callScope;
         thisObject.enter(this.env, callScope, null);
      }
      scope.bindArguments(Env.paramNames, args);
      scope.lookup("getTimeline").call(
         new ArgList(this.env, 2)
            .append(new Value(this.env, "friends_timeline.json"))
            .append(this.env.falseValue)
      );
      return this.env.undefinedValue;
   }
}
