/*
 * Native implementation of a script function. It picks the scope to run in and binds the call's
 * arguments with no parameter names. It then fetches two elements through document.getElementById
 * and assigns the empty string to their value property, returning undefined.
 */
package unnamed;

import java.util.Vector;

/** resetSettings() of index.html: empties the twitid and twitpwd fields. */
final class ClearLoginFieldsFunction extends NativeFunction {
    private final GlobalScope owner;

    ClearLoginFieldsFunction(GlobalScope env, BlockScope parent) {
        super(env, parent, null);
        this.owner = env;
    }

    public final Value call(BlockScope callerScope, Scope thisObject, Vector args) {
        BlockScope localScope = null;

        // With no caller scope, a fresh BlockScope under the defining parent scope is used.
        // Otherwise the caller's scope is reused, and the this object is bound to it first.
        if (callerScope == null)
            localScope = new BlockScope(owner, super.parentScope);
        else {
            thisObject.bind(owner, localScope = callerScope, null);
        }

        localScope.bindArguments(null, args);

        // Clear the id and password input fields
        localScope.lookup("document").toObject().get("getElementById")
                .call(new ArgList(this.owner, 1).append(new Value(this.owner, "twitid"))).toObject()
                .declare("value").assign("");
        // The document lookup is repeated for each field, so each id is resolved through the scope
        // chain on its own.
        localScope.lookup("document").toObject().get("getElementById")
                .call(new ArgList(this.owner, 1).append(new Value(this.owner, "twitpwd"))).toObject()
                .declare("value").assign("");
        return this.owner.undefinedValue;
    }
}
