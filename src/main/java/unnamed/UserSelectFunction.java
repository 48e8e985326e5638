package unnamed;

import java.util.Vector;

final class UserSelectFunction extends NativeFunction {
   private final PageScope pageScope;

   UserSelectFunction(PageScope pageScope, Scope2 parent) {
      super(pageScope, parent, null);
      this.pageScope = pageScope;
   }

   public final Value invoke(Scope2 callerScope, Scope context, Vector arguments) {
      Object result = null;
      Scope2 scope;
      if(callerScope == null) {// fresh activation scope
         scope = new Scope2(this.pageScope, this.parentScope);
      } else {// reuse the given scope
         scope = callerScope;
         context.attach(this.pageScope, callerScope, null);
      }

      scope.bindArguments(null, arguments);
      PageScope env = this.pageScope;
      Value getElementById = scope.lookup("document").toObject().get("getElementById");
      String listId = "userlist";
      scope.declare("select", getElementById.call(new ArgList(env, 1).append(new Value(env, listId))));
      scope.declare("text", scope.lookup("document").toObject().get("getElementById").call(new ArgList(this.pageScope, 1).append(new Value(this.pageScope, "userid"))));
      scope.lookup("text").toObject().getReference("value").assign(scope.lookup("select").toObject().get("options").toObject().getMember(scope.lookup("select").toObject().get("selectedIndex")).toObject().get("value"));
      return this.pageScope.undefinedValue;
   }
}
