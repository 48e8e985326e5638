package unnamed;

import java.util.Vector;

final class RedirectToIndex extends NativeFunction
{
   private final IndexRedirectProgram engine;

   RedirectToIndex(IndexRedirectProgram engine, Scope scope) {
      super(engine, scope, null);
      this.engine = engine;
   }

   public final ScriptValue execute(Scope scope, ScriptObject target, Vector args) {
      Scope frame;
      if(scope == null) {
         frame = new Scope(this.engine, parentScope);
      } else {
         frame = scope;
         target.bind(this.engine, scope, null);
      }

      frame.define(IndexRedirectProgram.ARGUMENTS_NAME, args);
      frame.resolve("window").toObject().getProperty("location").toObject().getProperty("assign").call((new Arguments(this.engine, 1)).append(new ScriptValue(this.engine, "index.html")));
      return this.engine.undefinedValue;
   }
}
