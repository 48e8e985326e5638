package unnamed;

/** The layout box of a container as seen by the inline text flowing in it. */
public final class FlowBox extends LayoutBox {

    public FlowBox(Node container) {
        super(container);
    }
}
