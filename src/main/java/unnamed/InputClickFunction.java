package unnamed;

/** The userpage.html "Fetch" button handler: calls userTimeline(). */
final class InputClickFunction extends ForwardingFunction {
    InputClickFunction(PageScope env, BlockScope parent) {
        // userTimeline is resolved at click time, not at construction.
        super(env, parent, "userTimeline");
    }
}
