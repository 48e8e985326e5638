package unnamed;

import javax.microedition.lcdui.Graphics;

public class AnchorBox extends Node {

    public String href;

    public AnchorBox(String var_href) {
        this.href = var_href;
    }

    private AnchorBox(AnchorBox var_src) {
        super(var_src);

        if (null != var_src) {
            this.href = var_src.href;
        }

    }

    public final Node cloneElement(boolean var_deep) {
        return new AnchorBox(this);
    }

    protected final CssStyle getBoxType() {
        return DefaultStyles.ANCHOR;
    }

    protected final boolean handleClick(int var_flags) {
        if (!hasHandler(var_flags, "onclick")) {
            return false;
        }

        return dispatch(var_flags);
    }

    public final void paintChildren(Graphics var_g, int var_layer) {
    }
}
