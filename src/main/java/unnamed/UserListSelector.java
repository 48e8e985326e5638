package unnamed;

import java.util.Vector;

/**
 * Adds the current user id to the "userlist" select element if it is missing
 * and stores all listed ids in the local store.
 */
final class UserListSelector extends NativeFunction
{
   private final PageScope engine;

   UserListSelector(PageScope engine, BlockScope scope) {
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

      frame.define(PageScope.userIdProperty, args);
      frame.assign("select", frame.resolve("document").toObject().getProperty("getElementById").call((new Arguments(this.engine, 1)).append(new Value(this.engine, "userlist"))));
      frame.assign("exists", this.engine.falseValue);
      frame.assign("options", frame.resolve("select").toObject().getProperty("options"));
      frame.lookup("i").setNumber(0L);
      while(this.engine.operate(frame.resolve("i"), frame.resolve("options").toObject().getProperty("length"), 14).booleanValue()) {
         if(this.engine.operate(frame.resolve("options").toObject().getByIndex(frame.resolve("i")).toObject().getProperty("value"), frame.resolve("userid"), 12).toBoolean().booleanValue()) {
            frame.lookup("exists").assign(this.engine.trueValue);
            break;
         }

         this.engine.increment(frame.resolve("i"), 2);
      }

      if(this.engine.operate(frame.resolve("exists"), this.engine.falseValue, 12).toBoolean().booleanValue()) {
         frame.assign("opt", frame.resolve("Option").construct(null));
         frame.resolve("opt").toObject().getOrCreateProperty("value").assign(frame.resolve("userid"));
         frame.resolve("opt").toObject().getOrCreateProperty("text").assign(frame.resolve("userid"));
         frame.resolve("select").toObject().getProperty("add").call((new Arguments(this.engine, 2)).append(frame.resolve("opt")).append(this.engine.nullValue));
         frame.resolve("opt").toObject().getOrCreateProperty("selected").assign(this.engine.trueValue);
      }

      frame.assign("options", frame.resolve("select").toObject().getProperty("options"));
      frame.assign("curIDs", frame.resolve("options").toObject().getElement(0).toObject().getProperty("value"));
      frame.lookup("i").setNumber(1L);
      // join all option values with "|"
      while(this.engine.operate(frame.resolve("i"), frame.resolve("options").toObject().getProperty("length"), 14).booleanValue()) {
         frame.lookup("curIDs").assign(this.engine.add(this.engine.add(frame.resolve("curIDs"), new Value(this.engine, "|")), frame.resolve("options").toObject().getByIndex(frame.resolve("i")).toObject().getProperty("value")));
         this.engine.increment(frame.resolve("i"), 2);
      }

      frame.resolve("CMLocalStore").toObject().getProperty("setString").call((new Arguments(this.engine, 2)).append(new Value(this.engine, "twituserids")).append(frame.resolve("curIDs")));
      return this.engine.undefinedValue;
   }
}
