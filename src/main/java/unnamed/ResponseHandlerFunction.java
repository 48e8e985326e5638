/*
 * Binds handle, code and message, in a fresh scope under parentScope when called without a scope,
 * otherwise in the caller's scope with thisObject bound. It then passes a sent or failed message
 * to the script's showResponse and returns undefined.
 */
package unnamed;

import java.util.Vector;

/** onresponse(handle, code, message): the CMTAG.send callback of tellAFriend.html; code 0 means sent. */
final class ResponseHandlerFunction extends NativeFunction {

    private final TellFriendScope owner;

    ResponseHandlerFunction(TellFriendScope owner, BlockScope parent) {
        super(owner, parent, null);
        this.owner = owner;
    }

    public final Value call(BlockScope scope, Scope thisObject, Vector args) {
        BlockScope local;
        if (scope == null) {
            local = new BlockScope(owner, parentScope);
        } else {
            local = scope;
            thisObject.bind(owner, scope, null);
        }
        local.bindArguments(TellFriendScope.responseArgs, args);
        // binaryOp with operator 12 on code and 0 picks the branch; the failure text gets message
        // appended.
        if (owner.binaryOp(local.lookup("code"), new Value(owner, 0L), 12).toBooleanValue().booleanValue()) {
            local.lookup("showResponse").call(new ArgList(owner, 1).append(new Value(owner, "Your request has been sent.")));
        } else {
            local.lookup("showResponse").call(new ArgList(owner, 1).append(owner.add(new Value(owner, "The request could not be sent: "), local.lookup("message"))));
        }
        return owner.undefinedValue;
    }
}
