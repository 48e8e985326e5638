/*
 * A native script function that scans the input elements under the element userlist and builds
 * newIDs from the values of those whose checked property passes a test against true. Values after
 * the first are joined with "|". Depending on a test of newIDs against null, the key twituserids
 * is either removed from CMLocalStore or set to newIDs. Afterwards displayUserSelection is called
 * and the twitid element is focused. The result is always undefined.
 */
package unnamed;

import java.util.Vector;

final class SaveUserSelection extends NativeFunction {
   private final GlobalScope global;

   SaveUserSelection(GlobalScope global, BlockScope parent) {
      super(global, parent, null);
      this.global = global;
   }

   public final Value call(BlockScope callScope, Scope thisObject, Vector args) {
      BlockScope scope;
      if (callScope == null) {
         scope = new BlockScope(this.global, this.parentScope);
      } else {
         scope = callScope;
         thisObject.bind(this.global, callScope, null);
      }
      scope.bindArguments(null, args);
      scope.define("div", scope.lookup("document").toObject().get("getElementById").call(
            new ArgList(this.global, 1)
               .append(new Value(this.global, "userlist"))
         ));
      // newIDs starts as null, and both later null tests read it.
      scope.define("newIDs", this.global.nullValue);
      scope.define("checks", scope.lookup("div").toObject().get("getElementsByTagName").call(
            new ArgList(this.global, 1)
               .append(new Value(this.global, "input"))
         ));
      // i is assigned through lookup rather than defined, so the loop counter lives wherever the
      // scope chain resolves i.
      scope.lookup("i").assign(0L);

      // The loop runs while binaryOp op code 14 on i and checks.length yields true. Here
      // booleanValue is read directly, without toBooleanValue.
      while (
         this.global
            .binaryOp(scope.lookup("i"), scope.lookup("checks").toObject().get("length"), 14)
            .booleanValue()
      ) {
         // Each element's checked property is compared with true using op code 13, and elements
         // are read by index through resolve(i).
         if (this.global.binaryOp(scope.lookup("checks").toObject().resolve(scope.lookup("i")).toObject().get("checked"), this.global.trueValue, 13).toBooleanValue().booleanValue()) {
            // One branch stores the value as is. The other appends "|" and the value, so newIDs
            // "12" plus value "34" gives "12|34".
            if (
               this.global
                  .binaryOp(scope.lookup("newIDs"), this.global.nullValue, 12)
                  .toBooleanValue()
                  .booleanValue()
            ) {
               scope.lookup("newIDs")
                  .assign(scope.lookup("checks").toObject().resolve(scope.lookup("i")).toObject().get("value"));
            } else {
               scope.lookup("newIDs").assign(
                  this.global
                     .add(
                        this.global
                           .add(scope.lookup("newIDs"), new Value(this.global, "|")),
                        scope.lookup("checks").toObject().resolve(scope.lookup("i")).toObject().get("value")
                     )
               );
            }
         }

         // Unary op code 2 on i is the only update of i inside the loop.
         this.global.unaryOp(scope.lookup("i"), 2);
      }

      // The same op-code-12 null test picks between removing twituserids and storing the joined
      // string.
      if (
         this.global
            .binaryOp(scope.lookup("newIDs"), this.global.nullValue, 12)
            .toBooleanValue()
            .booleanValue()
      ) {
         scope.lookup("CMLocalStore").toObject().get("remove").call(
            new ArgList(this.global, 1)
               .append(new Value(this.global, "twituserids"))
         );
      } else {
         scope.lookup("CMLocalStore").toObject().get("setString").call(
            new ArgList(this.global, 2)
               .append(new Value(this.global, "twituserids"))
               .append(scope.lookup("newIDs"))
         );
      }

      // Runs after the store update, whichever branch was taken, and then focuses the twitid
      // element.
      scope.lookup("displayUserSelection").call(null);
      scope.lookup("document").toObject().get("getElementById").call(
            new ArgList(this.global, 1).append(new Value(this.global, "twitid"))
         )
         .toObject()
         .get("focus")
         .call(null);
      return this.global.undefinedValue;
   }
}
