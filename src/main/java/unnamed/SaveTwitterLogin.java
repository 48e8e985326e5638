package unnamed;

import java.util.Vector;

final class SaveTwitterLogin extends NativeFunction {
   private final GlobalScope global;

   SaveTwitterLogin(GlobalScope global, Scope2 parent) {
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

      try {
         scope.reference("twitid").assign(
            scope.lookup("document")
               .toObject()
               .getProperty("getElementById")
               .call(new ArgList(this.global, 1).append(new Value(this.global, "twitid")))
               .toObject()
               .getProperty("value")
         );
         scope.reference("twitpwd").assign(
            scope.lookup("document")
               .toObject()
               .getProperty("getElementById")
               .call(new ArgList(this.global, 1).append(new Value(this.global, "twitpwd")))
               .toObject()
               .getProperty("value")
         );
         if (
            this.global
               .binaryOp(
                  scope.lookup("twitid").toObject().getProperty("length"),
                  new Value(this.global, 0L),
                  16
               )
               .toBooleanValue()
               .booleanValue()
         ) {
            scope.lookup("CMLocalStore").toObject().getProperty("setString").call(
               new ArgList(this.global, 2)
                  .append(new Value(this.global, "twitid"))
                  .append(scope.lookup("twitid"))
            );
            scope.lookup("CMLocalStore").toObject().getProperty("setString").call(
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
            scope.lookup("CMLocalStore").toObject().getProperty("remove").call(
               new ArgList(this.global, 1)
                  .append(new Value(this.global, "twitid"))
            );
            scope.lookup("CMLocalStore").toObject().getProperty("remove").call(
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

         scope.lookup("CMLocalStore").toObject().getProperty("setString").call(
            new ArgList(this.global, 2)
               .append(new Value(this.global, "twitter"))
               .append(
                  this.global.add(new Value(this.global, "last updated: "), scope.lookup("Date").construct(null))
               )
         );
      } catch (ScriptException2 ex) {
         Scope2 catchScope = new Scope2(this.global, scope);
         catchScope.declare("e", ex.value);
         try {
            catchScope.lookup("showResponse").call(new ArgList(this.global, 1).append(catchScope.lookup("e")));
         } catch (Throwable t) {
            throw t;
         }
      }

      return this.global.undefinedValue;
   }
}
