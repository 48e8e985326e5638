package unnamed;

/** The tellAFriend.html body onload handler: calls setupTellAFriend(). */
final class TellFriendLoadFunction extends ForwardingFunction {
    TellFriendLoadFunction(TellFriendScope env, Scope2 parent) {
        super(env, parent, "setupTellAFriend");
    }
}
