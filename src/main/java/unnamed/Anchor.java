package unnamed;

/** An AnchorBox (soft-key item) under the feed page's name. */
public final class Anchor extends AnchorBox {

    public Anchor(String label) {
        super(label);
    }
}
