/*
 * Native function that copies the value of the selected option of the page element with id
 * "userlist" into the value of the element with id "userid", both found through
 * document.getElementById. It binds its arguments with no name list and always returns the page
 * scope's undefined value.
 */
package unnamed;

import java.util.Vector;

final class UserSelectFunction extends NativeFunction {
   private final PageScope pageScope;

   UserSelectFunction(PageScope pageScope, BlockScope parent) {
      super(pageScope, parent, null);
      this.pageScope = pageScope;
   }

   public final Value call(BlockScope callerScope, Scope thisObject, Vector arguments) {
      BlockScope scope;
      if(callerScope == null) {// fresh activation scope
         scope = new BlockScope(this.pageScope, this.parentScope);
      } else {// reuse the given scope
         scope = callerScope;
         thisObject.bind(this.pageScope, callerScope, null);
      }

      scope.bindArguments(null, arguments);
      scope.define("select", scope.lookup("document").toObject().get("getElementById").call(new ArgList(this.pageScope, 1).append(new Value(this.pageScope, "userlist"))));
      scope.define("text", scope.lookup("document").toObject().get("getElementById").call(new ArgList(this.pageScope, 1).append(new Value(this.pageScope, "userid"))));
      // The option is chosen by resolving selectedIndex against the options collection, so the
      // selection is read at call time.
      scope.lookup("text").toObject().declare("value").assign(scope.lookup("select").toObject().get("options").toObject().resolve(scope.lookup("select").toObject().get("selectedIndex")).toObject().get("value"));
      return this.pageScope.undefinedValue;
   }
}
