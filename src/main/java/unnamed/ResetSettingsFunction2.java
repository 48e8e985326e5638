package unnamed;

import java.util.Vector;

final class ResetSettingsFunction2 extends NativeFunction {
    private final GlobalScope globalScope;

    ResetSettingsFunction2(GlobalScope env, Scope2 parent) {
        super(env, parent, null);
        this.globalScope = env;
    }

    public final Value invoke(Scope2 callerScope, Scope scope, Vector memory) {
        Scope2 localScope = null;

        if (callerScope == null)
            localScope = new Scope2(globalScope, super.parentScope);
        else {
            scope.bind(globalScope, localScope = callerScope, null);
        }

        localScope.bindArguments(null, memory);

        // Clear the id and password input fields
        localScope.getLocal("document").convertToObject().getMember("getElementById")
                .call(new ArgList(this.globalScope, 1).append(new Value(this.globalScope, "twitid"))).convertToObject()
                .getMemberReference("value").assign("");
        localScope.getLocal("document").convertToObject().getMember("getElementById")
                .call(new ArgList(this.globalScope, 1).append(new Value(this.globalScope, "twitpwd"))).convertToObject()
                .getMemberReference("value").assign("");
        return this.globalScope.undefinedValue;
    }
}
