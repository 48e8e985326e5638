/*
 * Looks up the messageBox element. When its check against null passes, it writes the message into
 * the element's text and sets it visible; otherwise it passes the message to window.alert. Always
 * returns undefined.
 */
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
    public final Value call(BlockScope callScope, final Scope thisObject, final Vector args) {
        BlockScope localScope;
        if (callScope == null) {
            // A null caller scope gets a new scope under the defining scope; otherwise the
            // caller's scope is reused and this is bound.
            localScope = new BlockScope(this.context, this.parentScope);
        }
        else {
            localScope = callScope;
            thisObject.bind(this.context, callScope, null);
        }
        // The body reads the argument as message, so messageArgs supplies that name.
        localScope.bindArguments(TellFriendScope.messageArgs, args);
        localScope.define("messageBox", localScope.lookup("document").toObject().get("getElementById").call(new ArgList(this.context, 1).append(new Value(this.context, "messageBox"))));
        if (this.context.binaryOp(localScope.lookup("messageBox"), this.context.nullValue, 13).booleanValue()) {
            localScope.lookup("messageBox").toObject().declare("textContent").assign(localScope.lookup("message"));
            // The box is shown only after its text is set.
            localScope.lookup("messageBox").toObject().get("style").toObject().declare("visibility").assign("visible");
        }
        else {
            localScope.lookup("window").toObject().get("alert").call(new ArgList(this.context, 1).append(localScope.lookup("message")));
        }
        return this.context.undefinedValue;
    }
}
