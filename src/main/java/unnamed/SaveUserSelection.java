package unnamed;

import java.util.Vector;

final class SaveUserSelection extends NativeFunction {
   private final GlobalScope global;

   SaveUserSelection(GlobalScope global, Scope2 parent) {
      super(global, parent, null);
      this.global = global;
   }

   public final Value execute(Scope2 callScope, Scope thisObject, Vector args) {
      Scope2 scope;
      if (callScope == null) {
         scope = new Scope2(this.global, this.parentScope);
      } else {
         scope = callScope;
         thisObject.enter(this.global, callScope, null);
      }
      scope.bindArguments(null, args);
      scope.declare("div", scope.lookup("document").toObject().getProperty("getElementById").call(
            new ArgList(this.global, 1)
               .append(new Value(this.global, "userlist"))
         ));
      scope.declare("newIDs", this.global.nullValue);
      scope.declare("checks", scope.lookup("div").toObject().getProperty("getElementsByTagName").call(
            new ArgList(this.global, 1)
               .append(new Value(this.global, "input"))
         ));
      scope.reference("i").assign(0L);

      while (
         this.global
            .binaryOp(scope.lookup("i"), scope.lookup("checks").toObject().getProperty("length"), 14)
            .booleanValue()
      ) {
         if (this.global.binaryOp(scope.lookup("checks").toObject().getItem(scope.lookup("i")).toObject().getProperty("checked"), this.global.trueValue, 13).toBooleanValue().booleanValue()) {
            if (
               this.global
                  .binaryOp(scope.lookup("newIDs"), this.global.nullValue, 12)
                  .toBooleanValue()
                  .booleanValue()
            ) {
               scope.reference("newIDs")
                  .assign(scope.lookup("checks").toObject().getItem(scope.lookup("i")).toObject().getProperty("value"));
            } else {
               scope.reference("newIDs").assign(
                  this.global
                     .add(
                        this.global
                           .add(scope.lookup("newIDs"), new Value(this.global, "|")),
                        scope.lookup("checks").toObject().getItem(scope.lookup("i")).toObject().getProperty("value")
                     )
               );
            }
         }

         this.global.unaryOp(scope.lookup("i"), 2);
      }

      if (
         this.global
            .binaryOp(scope.lookup("newIDs"), this.global.nullValue, 12)
            .toBooleanValue()
            .booleanValue()
      ) {
         scope.lookup("CMLocalStore").toObject().getProperty("remove").call(
            new ArgList(this.global, 1)
               .append(new Value(this.global, "twituserids"))
         );
      } else {
         scope.lookup("CMLocalStore").toObject().getProperty("setString").call(
            new ArgList(this.global, 2)
               .append(new Value(this.global, "twituserids"))
               .append(scope.lookup("newIDs"))
         );
      }

      scope.lookup("displayUserSelection").call((Vector) null);
      scope.lookup("document").toObject().getProperty("getElementById").call(
            new ArgList(this.global, 1).append(new Value(this.global, "twitid"))
         )
         .toObject()
         .getProperty("focus")
         .call((Vector) null);
      return this.global.undefinedValue;
   }
}
