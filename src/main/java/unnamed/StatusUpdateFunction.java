/*
 * Native function that writes a message into the page element with id "status", found through
 * document.getElementById, after binding its arguments via Env.messageArgs. It always returns the
 * environment's undefined value.
 */
package unnamed;

import java.util.Vector;

final class StatusUpdateFunction extends NativeFunction {
   private final Env env;

   StatusUpdateFunction(Env env, BlockScope parent) {
      super(env, parent, null);
      this.env = env;
   }

   public final Value call(BlockScope callerScope, Scope thisObject, Vector arguments) {
      BlockScope scope;
      if(callerScope == null) {// fresh activation scope
         scope = new BlockScope(this.env, this.parentScope);
      } else {// reuse the given scope
         scope = callerScope;
         thisObject.bind(this.env, callerScope, null);
      }

      scope.bindArguments(Env.messageArgs, arguments);
      scope.define("sdiv", scope.lookup("document").toObject().get("getElementById").call(new ArgList(this.env, 1).append(new Value(this.env, "status"))));
      // textContent is assigned only when the code-13 comparison of sdiv with null holds; an empty
      // string is written instead of message when the code-12 comparison of message with null
      // holds.
      if(this.env.binaryOp(scope.lookup("sdiv"), this.env.nullValue, 13).toBooleanValue().booleanValue()) {
         scope.lookup("sdiv").toObject().declare("textContent").assign(this.env.binaryOp(scope.lookup("message"), this.env.nullValue, 12).toBooleanValue().booleanValue()?new Value(this.env, ""):scope.lookup("message"));
      }

      return this.env.undefinedValue;
   }
}
