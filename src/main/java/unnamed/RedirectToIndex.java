package unnamed;

import java.util.Vector;

final class RedirectToIndex extends NativeFunction
{
   private final IndexRedirectProgram engine;

   RedirectToIndex(IndexRedirectProgram engine, BlockScope scope) {
      super(engine, scope, null);
      this.engine = engine;
   }

   public final Value execute(Scope2 scope, Scope target, Vector args) {
      Scope2 frame;
      if(scope == null) {
         frame = new Scope2(this.engine, parentScope);
      } else {
         frame = scope;
         target.bind(this.engine, scope, null);
      }

      frame.define(IndexRedirectProgram.ARGUMENTS_NAME, args);
      frame.resolve("window").toObject().getProperty("location").toObject().getProperty("assign").call((new Arguments(this.engine, 1)).append(new Value(this.engine, "index.html")));
      return this.engine.undefinedValue;
   }
}
