package unnamed;

/** The tellAFriend.html "Send" soft key handler: calls sendToTag(). */
final class TellFriendKey1Function extends ForwardingFunction {
    /**
     * The target is named as a string, so it must match the script's function name sendToTag.
     */
    TellFriendKey1Function(TellFriendScope env, BlockScope parent) {
        super(env, parent, "sendToTag");
    }
}
