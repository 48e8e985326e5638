/*
 * A native script function that binds its arguments in a scope, calls the script function
 * getTimeline with the string "friends_timeline.json" and false, and returns undefined.
 */
package unnamed;

import java.util.Vector;

final class FriendsTimelineLoader extends NativeFunction {
   private final Env env;

   FriendsTimelineLoader(Env env, BlockScope parent) {
      super(env, parent, null);
      this.env = env;
   }

   public final Value call(BlockScope callScope, Scope thisObject, Vector args) {
      BlockScope scope;
      // With no caller scope, a fresh scope under parentScope is used. Otherwise the caller's
      // scope is reused and thisObject is bound into it first.
      if (callScope == null) {
         scope = new BlockScope(this.env, this.parentScope);
      } else {
         scope = callScope;
         thisObject.bind(this.env, callScope, null);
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
