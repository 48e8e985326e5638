package unnamed;

import java.util.Vector;

final class StatusUpdateFunction extends NativeFunction {
   private final Env env;

   StatusUpdateFunction(Env env, Scope2 parent) {
      super(env, parent, null);
      this.env = env;
   }

   public final Value invoke(Scope2 callerScope, Scope context, Vector arguments) {
      Object result = null;
      Scope2 scope;
      if(callerScope == null) {// fresh activation scope
         scope = new Scope2(this.env, this.parentScope);
      } else {// reuse the given scope
         scope = callerScope;
         context.attach(this.env, callerScope, null);
      }

      scope.bindArguments(Env.statusParameters, arguments);
      Env pageEnv = this.env;
      Value getElementById = scope.lookup("document").toObject().get("getElementById");
      String statusId = "status";
      scope.declare("sdiv", getElementById.call(new ArgList(pageEnv, 1).append(new Value(pageEnv, statusId))));
      if(this.env.binaryOperation(scope.lookup("sdiv"), this.env.nullValue, 13).toBooleanValue().booleanValue()) {
         scope.lookup("sdiv").toObject().getReference("textContent").assign(this.env.binaryOperation(scope.lookup("message"), this.env.nullValue, 12).toBooleanValue().booleanValue()?new Value(this.env, ""):scope.lookup("message"));
      }

      return this.env.undefinedValue;
   }
}
