package unnamed;

/** The tellAFriend.html body onload handler: calls setupTellAFriend(). */
final class TellFriendLoadFunction extends ForwardingFunction {
    /**
     * The target is named as a string, so it must match the script's function name
     * setupTellAFriend.
     */
    TellFriendLoadFunction(TellFriendScope env, BlockScope parent) {
        super(env, parent, "setupTellAFriend");
    }
}
