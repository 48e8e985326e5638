package unnamed;

import java.util.Vector;

/** showResponse(message) of tellAFriend.html: shows the message box, or alert() when there is none. */
final class TellFriendMessageFunction extends NativeFunction
{
    private final TellFriendScope context;
    
    TellFriendMessageFunction(final TellFriendScope context, final BlockScope scope) {
        super(context, scope, null);
        this.context = context;
    }
    
    @Override
    public final Value call(BlockScope localScope, final Scope forScope, final Vector vector) {
        BlockScope localScope2;
        if (localScope == null) {
            localScope2 = new BlockScope(this.context, this.parentScope);
        }
        else {
            localScope2 = localScope;
            forScope.bind(this.context, localScope, null);
        }
        localScope2.bindArguments(TellFriendScope.messageArgs, vector);
        localScope2.define("messageBox", localScope2.lookup("document").toObject().get("getElementById").call(new ArgList(this.context, 1).append(new Value(this.context, "messageBox"))));
        if (this.context.binaryOp(localScope2.lookup("messageBox"), this.context.nullValue, 13).booleanValue()) {
            localScope2.lookup("messageBox").toObject().declare("textContent").assign(localScope2.lookup("message"));
            localScope2.lookup("messageBox").toObject().get("style").toObject().declare("visibility").assign("visible");
        }
        else {
            localScope2.lookup("window").toObject().get("alert").call(new ArgList(this.context, 1).append(localScope2.lookup("message")));
        }
        return this.context.undefinedValue;
    }
}
