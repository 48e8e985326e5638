/*
 * Runs as a script function: it binds its arguments under PageScope.userIdArgs, scans the options
 * of the select element, adds a selected option for userid when the scan finds none, then joins
 * the values of the refreshed option list. The exists flag set by the scan decides whether an
 * option is added, and options is read again afterwards so the join includes any new option.
 */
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

   public final Value call(BlockScope scope, Scope target, Vector args) {
      BlockScope frame;
      if(scope == null) {
         frame = new BlockScope(this.engine, parentScope);
      } else {
         frame = scope;
         target.bind(this.engine, scope, null);
      }

      frame.bindArguments(PageScope.userIdArgs, args);
      frame.define("select", frame.lookup("document").toObject().get("getElementById").call((new ArgList(this.engine, 1)).append(new Value(this.engine, "userlist"))));
      frame.define("exists", this.engine.falseValue);
      frame.define("options", frame.lookup("select").toObject().get("options"));
      frame.lookup("i").assign(0L);
      // The scan stops at the first option whose value passes the binaryOp test against userid,
      // setting exists to true; i is advanced through unaryOp.
      while(this.engine.binaryOp(frame.lookup("i"), frame.lookup("options").toObject().get("length"), 14).booleanValue()) {
         if(this.engine.binaryOp(frame.lookup("options").toObject().resolve(frame.lookup("i")).toObject().get("value"), frame.lookup("userid"), 12).toBoolean().booleanValue()) {
            frame.lookup("exists").assign(this.engine.trueValue);
            break;
         }

         this.engine.unaryOp(frame.lookup("i"), 2);
      }

      if(this.engine.binaryOp(frame.lookup("exists"), this.engine.falseValue, 12).toBoolean().booleanValue()) {
         frame.define("opt", frame.lookup("Option").construct(null));
         frame.lookup("opt").toObject().declare("value").assign(frame.lookup("userid"));
         frame.lookup("opt").toObject().declare("text").assign(frame.lookup("userid"));
         // The option is added with null as the second argument, then marked selected.
         frame.lookup("select").toObject().get("add").call((new ArgList(this.engine, 2)).append(frame.lookup("opt")).append(this.engine.nullValue));
         frame.lookup("opt").toObject().declare("selected").assign(this.engine.trueValue);
      }

      frame.define("options", frame.lookup("select").toObject().get("options"));
      // The join starts from option 0 and the loop from index 1 prefixes each later value with
      // "|", giving "a|b|c" for values a, b and c with no leading or trailing separator.
      frame.define("curIDs", frame.lookup("options").toObject().getByIndex(0).toObject().get("value"));
      frame.lookup("i").assign(1L);
      // join all option values with "|"
      while(this.engine.binaryOp(frame.lookup("i"), frame.lookup("options").toObject().get("length"), 14).booleanValue()) {
         frame.lookup("curIDs").assign(this.engine.add(this.engine.add(frame.lookup("curIDs"), new Value(this.engine, "|")), frame.lookup("options").toObject().resolve(frame.lookup("i")).toObject().get("value")));
         this.engine.unaryOp(frame.lookup("i"), 2);
      }

      // The joined string is saved in the local store under the key "twituserids".
      frame.lookup("CMLocalStore").toObject().get("setString").call((new ArgList(this.engine, 2)).append(new Value(this.engine, "twituserids")).append(frame.lookup("curIDs")));
      return this.engine.undefinedValue;
   }
}
