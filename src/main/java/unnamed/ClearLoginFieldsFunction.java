package unnamed;

import java.util.Vector;

/** resetSettings() of index.html: empties the twitid and twitpwd fields. */
final class ClearLoginFieldsFunction extends NativeFunction {
    private final GlobalScope globalScope;

    ClearLoginFieldsFunction(GlobalScope env, BlockScope parent) {
        super(env, parent, null);
        this.globalScope = env;
    }

    public final Value call(BlockScope callerScope, Scope scope, Vector memory) {
        BlockScope localScope = null;

        if (callerScope == null)
            localScope = new BlockScope(globalScope, super.parentScope);
        else {
            scope.bind(globalScope, localScope = callerScope, null);
        }

        localScope.bindArguments(null, memory);

        // Clear the id and password input fields
        localScope.lookup("document").toObject().get("getElementById")
                .call(new ArgList(this.globalScope, 1).append(new Value(this.globalScope, "twitid"))).toObject()
                .declare("value").assign("");
        localScope.lookup("document").toObject().get("getElementById")
                .call(new ArgList(this.globalScope, 1).append(new Value(this.globalScope, "twitpwd"))).toObject()
                .declare("value").assign("");
        return this.globalScope.undefinedValue;
    }
}
