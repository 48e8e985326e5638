/*
 * A native script function that finds the element with id messageBox through
 * document.getElementById and, when a two-part test on it holds, sets its style.visibility to
 * "hidden". The result is always undefined. As in the sibling functions, a caller scope is reused
 * when given, or else a new scope is made under parentScope.
 */
package unnamed;

import java.util.Vector;

final class HideMessageBox extends NativeFunction {
   private final PageScope page;

   HideMessageBox(PageScope page, BlockScope parent) {
      super(page, parent, null);
      this.page = page;
   }

   public final Value call(BlockScope callScope, Scope thisObject, Vector args) {
      BlockScope scope;
      if (callScope == null) {
         scope = new BlockScope(this.page, this.parentScope);
      } else {
         scope = callScope;
         thisObject.bind(this.page, callScope, null);
      }
      scope.bindArguments(PageScope.keyPressedArgs, args);
      // The element is defined once in the call scope, so the test and the assignment below read
      // the same value.
      scope.define("messageBox", scope.lookup("document").toObject().get("getElementById").call(
            new ArgList(this.page, 1)
               .append(new Value(this.page, "messageBox"))
         ));
      // Two binaryOp results are joined with Java &&: messageBox against null with op code 13,
      // then style.visibility against "visible" with op code 12. The second is evaluated only when
      // the first is true.
      if (new Value(
         this.page,
         this.page
               .binaryOp(scope.lookup("messageBox"), this.page.nullValue, 13)
               .toBooleanValue()
               .booleanValue()
            && this.page
               .binaryOp(
                  scope.lookup("messageBox").toObject().get("style").toObject().get("visibility"),
                  new Value(this.page, "visible"),
                  12
               )
               .toBooleanValue()
               .booleanValue()
      ).toBooleanValue().booleanValue()) {
         scope.lookup("messageBox").toObject().get("style").toObject().declare("visibility").assign("hidden");
      }

      return this.page.undefinedValue;
   }
}
