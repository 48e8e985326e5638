/*
 * Script function that binds its arguments into a frame, calls window.location.assign with
 * "index.html", and returns undefined.
 */
package unnamed;

import java.util.Vector;

final class RedirectToIndex extends NativeFunction
{
   private final Runtime engine;

   RedirectToIndex(Runtime engine, BlockScope scope) {
      super(engine, scope, null);
      this.engine = engine;
   }

   public final Value call(BlockScope scope, Scope target, Vector args) {
      BlockScope frame;
      // Without a caller scope a fresh frame is made under parentScope; otherwise the given scope
      // is reused and bound to target.
      if(scope == null) {
         frame = new BlockScope(this.engine, parentScope);
      } else {
         frame = scope;
         target.bind(this.engine, scope, null);
      }

      frame.bindArguments(Runtime.ARGUMENTS_NAME, args);
      frame.lookup("window").toObject().get("location").toObject().get("assign").call((new ArgList(this.engine, 1)).append(new Value(this.engine, "index.html")));
      return this.engine.undefinedValue;
   }
}
