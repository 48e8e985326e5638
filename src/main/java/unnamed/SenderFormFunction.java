package unnamed;

import java.util.Vector;

final class SenderFormFunction extends NativeFunction {

    private final TellFriendScope owner;

    SenderFormFunction(TellFriendScope owner, Scope2 b) {
        super(owner, b, null);
        this.owner = owner;
    }

    public final Value invoke(Scope2 scope, Scope caller, Vector args) {
        Scope2 local;
        if (scope == null) {
            local = new Scope2(owner, parentScope);
        } else {
            local = scope;
            caller.bind(owner, scope, null);
        }
        local.setArguments(null, args);
        local.get("document").toObject().getMember("body").toObject().memberRef("onkeypress").assign(local.get("keyDivert"));
        local.define("senderNum", local.get("tag").toObject().getMember("senderNumber"));
        if (owner.operate(local.get("senderNum"), owner.nullValue, 13).toBooleanValue().isTrue()) {
            local.get("document").toObject().getMember("getElementById").call(new Arguments(owner, 1).append(new Value(owner, "phoneNumber"))).toObject().memberRef("value").assign(local.get("senderNum"));
        }
        local.define("senderName", local.get("tag").toObject().getMember("senderName"));
        if (owner.operate(local.get("senderName"), owner.nullValue, 13).toBooleanValue().isTrue()) {
            local.get("document").toObject().getMember("getElementById").call(new Arguments(owner, 1).append(new Value(owner, "yourName"))).toObject().memberRef("value").assign(local.get("senderName"));
        }
        local.get("document").toObject().getMember("getElementById").call(new Arguments(owner, 1).append(new Value(owner, "yourName"))).toObject().getMember("focus").call((Vector) null);
        return owner.undefinedValue;
    }
}
