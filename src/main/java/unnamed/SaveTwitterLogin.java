/*
 * A native script function that copies the values of the elements twitid and twitpwd into script
 * variables of those names. A binaryOp test on twitid.length then chooses the branch: either both
 * values are written to CMLocalStore and passed to putGlobal, or both store keys are removed and
 * both globals are set to undefined. Either way, a "twitter" entry holding "last updated: " joined
 * with a new Date is stored afterwards. Any JsException raised along the way is handed to
 * showResponse, and the function returns undefined.
 */
package unnamed;

import java.util.Vector;

final class SaveTwitterLogin extends NativeFunction {
   private final GlobalScope global;

   SaveTwitterLogin(GlobalScope global, BlockScope parent) {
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
      // No parameter names are given, only the argument vector.
      scope.bindArguments(null, args);

      try {
         // lookup(...).assign is used rather than define, so the value goes to whichever twitid
         // variable the scope chain resolves. The value is the element's value property, read
         // through getElementById.
         scope.lookup("twitid").assign(
            scope.lookup("document")
               .toObject()
               .get("getElementById")
               .call(new ArgList(this.global, 1).append(new Value(this.global, "twitid")))
               .toObject()
               .get("value")
         );
         scope.lookup("twitpwd").assign(
            scope.lookup("document")
               .toObject()
               .get("getElementById")
               .call(new ArgList(this.global, 1).append(new Value(this.global, "twitpwd")))
               .toObject()
               .get("value")
         );
         // The test is binaryOp op code 16 on twitid.length and the number 0. Its boolean result
         // selects between saving and clearing both credentials.
         if (
            this.global
               .binaryOp(
                  scope.lookup("twitid").toObject().get("length"),
                  new Value(this.global, 0L),
                  16
               )
               .toBooleanValue()
               .booleanValue()
         ) {
            // Four calls in a fixed order: id, then password, to the local store, then the same
            // pair to putGlobal.
            scope.lookup("CMLocalStore").toObject().get("setString").call(
               new ArgList(this.global, 2)
                  .append(new Value(this.global, "twitid"))
                  .append(scope.lookup("twitid"))
            );
            scope.lookup("CMLocalStore").toObject().get("setString").call(
               new ArgList(this.global, 2)
                  .append(new Value(this.global, "twitpwd"))
                  .append(scope.lookup("twitpwd"))
            );
            scope.lookup("putGlobal").call(
               new ArgList(this.global, 2)
                  .append(new Value(this.global, "twitid"))
                  .append(scope.lookup("twitid"))
            );
            scope.lookup("putGlobal").call(
               new ArgList(this.global, 2)
                  .append(new Value(this.global, "twitpwd"))
                  .append(scope.lookup("twitpwd"))
            );
         } else {
            // Only the two store keys are removed. The globals are kept but set to undefined.
            scope.lookup("CMLocalStore").toObject().get("remove").call(
               new ArgList(this.global, 1)
                  .append(new Value(this.global, "twitid"))
            );
            scope.lookup("CMLocalStore").toObject().get("remove").call(
               new ArgList(this.global, 1)
                  .append(new Value(this.global, "twitpwd"))
            );
            scope.lookup("putGlobal").call(
               new ArgList(this.global, 2)
                  .append(new Value(this.global, "twitid"))
                  .append(this.global.undefinedValue)
            );
            scope.lookup("putGlobal").call(
               new ArgList(this.global, 2)
                  .append(new Value(this.global, "twitpwd"))
                  .append(this.global.undefinedValue)
            );
         }

         // Runs after either branch. global.add joins the text with a Date built with no
         // constructor arguments.
         scope.lookup("CMLocalStore").toObject().get("setString").call(
            new ArgList(this.global, 2)
               .append(new Value(this.global, "twitter"))
               .append(
                  this.global.add(new Value(this.global, "last updated: "), scope.lookup("Date").construct(null))
               )
         );
      } catch (JsException ex) {
         // The catch gets its own child scope that defines e, as a script catch clause does, so e
         // is visible only there. The thrown script value is then passed to showResponse.
         BlockScope catchScope = new BlockScope(this.global, scope);
         catchScope.define("e", ex.value);
         catchScope.lookup("showResponse").call(new ArgList(this.global, 1).append(catchScope.lookup("e")));
      }

      return this.global.undefinedValue;
   }
}
