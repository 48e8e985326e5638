package unnamed;

import java.util.Vector;

final class HideMessageBox extends NativeFunction {
   private final PageScope page;

   HideMessageBox(PageScope page, Scope2 parent) {
      super(page, parent, null);
      this.page = page;
   }

   public final Value execute(Scope2 callScope, Scope thisObject, Vector args) {
      Scope2 scope;
      if (callScope == null) {
         scope = new Scope2(this.page, this.parentScope);
      } else {
         scope = callScope;
         thisObject.enter(this.page, callScope, null);
      }
      scope.bindArguments(PageScope.keyPressedProperty, args);
      scope.declare("messageBox", scope.lookup("document").toObject().getProperty("getElementById").call(
            new ArgList(this.page, 1)
               .append(new Value(this.page, "messageBox"))
         ));
      if (new Value(
         this.page,
         this.page
               .binaryOp(scope.lookup("messageBox"), this.page.nullValue, 13)
               .toBooleanValue()
               .booleanValue()
            && this.page
               .binaryOp(
                  scope.lookup("messageBox").toObject().getProperty("style").toObject().getProperty("visibility"),
                  new Value(this.page, "visible"),
                  12
               )
               .toBooleanValue()
               .booleanValue()
      ).toBooleanValue().booleanValue()) {
         scope.lookup("messageBox").toObject().getProperty("style").toObject().propertyReference("visibility").assign("hidden");
      }

      return this.page.undefinedValue;
   }
}
