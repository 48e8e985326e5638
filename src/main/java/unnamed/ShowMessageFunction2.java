package unnamed;

import java.util.Vector;

final class ShowMessageFunction2 extends NativeFunction
{
    private final TellFriendScope context;
    
    ShowMessageFunction2(final TellFriendScope context, final Scope2 scope) {
        super(context, scope, null);
        this.context = context;
    }
    
    @Override
    public final Value call(Scope2 localScope, final Scope forScope, final Vector vector) {
        Scope2 localScope2;
        if (localScope == null) {
            localScope2 = new Scope2(this.context, this.parentScope);
        }
        else {
            localScope2 = localScope;
            forScope.bind(this.context, localScope, null);
        }
        localScope2.bindArguments(TellFriendScope.messageProperty, vector);
        localScope2.define("messageBox", localScope2.lookup("document").asObject().get("getElementById").call(new ArgList(this.context, 1).append(new Value(this.context, "messageBox"))));
        if (this.context.binaryOp(localScope2.lookup("messageBox"), this.context.nullValue, 13).booleanValue()) {
            localScope2.lookup("messageBox").asObject().propertyReference("textContent").set(localScope2.lookup("message"));
            localScope2.lookup("messageBox").asObject().get("style").asObject().propertyReference("visibility").set("visible");
        }
        else {
            localScope2.lookup("window").asObject().get("alert").call(new ArgList(this.context, 1).append(localScope2.lookup("message")));
        }
        return this.context.undefinedValue;
    }
}
