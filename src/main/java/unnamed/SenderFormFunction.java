/*
 * A native script function that prepares a sender form. It sets the body's onkeypress handler to
 * keyDivert and copies senderNumber and senderName from the tag object into the phoneNumber and
 * yourName fields. It then gives focus to yourName.
 */
package unnamed;

import java.util.Vector;

final class SenderFormFunction extends NativeFunction {

    private final TellFriendScope owner;

    SenderFormFunction(TellFriendScope owner, BlockScope parent) {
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
        // Arguments are bound with no parameter names, unlike the event-handler functions that
        // pass eventArgs.
        local.bindArguments(null, args);
        local.lookup("document").toObject().get("body").toObject().declare("onkeypress").assign(local.lookup("keyDivert"));
        // senderNum and senderName are defined as locals in the call scope, which is the caller's
        // own scope when one is given.
        local.define("senderNum", local.lookup("tag").toObject().get("senderNumber"));
        // binaryOp with code 13 against null decides whether the field is written. When it yields
        // false, the phoneNumber field keeps its current value.
        if (owner.binaryOp(local.lookup("senderNum"), owner.nullValue, 13).toBooleanValue().booleanValue()) {
            local.lookup("document").toObject().get("getElementById").call(new ArgList(owner, 1).append(new Value(owner, "phoneNumber"))).toObject().declare("value").assign(local.lookup("senderNum"));
        }
        local.define("senderName", local.lookup("tag").toObject().get("senderName"));
        if (owner.binaryOp(local.lookup("senderName"), owner.nullValue, 13).toBooleanValue().booleanValue()) {
            local.lookup("document").toObject().get("getElementById").call(new ArgList(owner, 1).append(new Value(owner, "yourName"))).toObject().declare("value").assign(local.lookup("senderName"));
        }
        // Focus goes to yourName whether or not a name was copied into it.
        local.lookup("document").toObject().get("getElementById").call(new ArgList(owner, 1).append(new Value(owner, "yourName"))).toObject().get("focus").call(null);
        return owner.undefinedValue;
    }
}
