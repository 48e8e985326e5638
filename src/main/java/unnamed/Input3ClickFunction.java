package unnamed;

/** The index.html "Verify" button handler: calls verifyTwitter(). */
final class Input3ClickFunction extends ForwardingFunction {
    Input3ClickFunction(GlobalScope env, BlockScope parent) {
        // verifyTwitter is resolved at click time, not at construction.
        super(env, parent, "verifyTwitter");
    }
}
