/*
 * Holds a CSS length as a unit code and an integer value and converts it to pixels, resolving
 * percentage codes against a rectangle or against a container's size or font metrics.
 */
package unnamed;

public final class Length {

    public int unit, value;
    private final CssStyle context;

    public Length(CssStyle context, int unit, int value) {
        this.context = context;
        this.unit = 0;
        this.value = 0;
        this.unit = unit;
        this.value = value;
    }

    /**
     * Converts absolute and font-relative units; if Screen.DPI were 96, 2in gives 96*100*2/100 =
     * 192 and 12pt gives 96*100*12/7200 = 16, with integer division truncating. Codes 10 to 15
     * reach the default and throw, so they must go through the resolve methods.
     */
    private int toPixels() {
        switch (this.unit) {
            case 0: // px
                return this.value;

            case 2: // in
                return Screen.DPI * 100 * this.value / 100;

            case 3: // cm
                return Screen.DPI * 100 * this.value / 254;

            case 4: // mm
                return Screen.DPI * 100 * this.value / 2540;

            // Font-relative codes read the context style's font, so they need a non-null context.
            case 5: // em
                return this.context.getFont().charWidth('M') * this.value;

            case 6: // ex
                return (this.context.getFont().getHeight() / 2) * this.value;

            case 7: // pt
                return Screen.DPI * 100 * this.value / 7200;

            case 8: // pc
                return Screen.DPI * 100 * 12 * this.value / 7200;

            case 9:
                return this.context.getFont().getHeight() * this.value;

            case 16: // percentage of the font height
                return (this.context.getFont().getHeight() * this.value) / 100;

            default:
                throw new RuntimeException("Bad dimension value");
        }
    }

    /**
     * Resolves codes 10 to 15 as percentages of the rectangle's width or height: width 320 and
     * value 25 under code 10 gives 80. Other codes go to toPixels.
     */
    public final int resolveForBounds(Rect bounds) {
        switch (this.unit) {
            case 10:
                return (bounds.getWidth() * this.value) / 100;

            case 11:
                return (bounds.getHeight() * this.value) / 100;

            case 12:
            case 13:
                return (bounds.getHeight() * this.value) / 100;

            case 14:
            case 15:
                return (bounds.getWidth() * this.value) / 100;

            default:
                return toPixels();


        }

    }

    /**
     * Codes 10 and 11 use the container's width and height, and codes 12 to 15 the height or width
     * from the container's font metrics, which need a non-null result from getFontMetrics.
     */
    public final int resolveForNode(Container container) {
        CssDocument document;

        switch (this.unit) {
            case 10:
                return (container.getWidth() * this.value) / 100;

            case 11:
                return (container.getHeight() * this.value) / 100;

            case 12:
            case 13:
                document = container.getFontMetrics();
                return ( document.getHeight() * this.value) / 100;

            case 14:
            case 15:
                document = container.getFontMetrics();
                return ( document.getWidth() * this.value) / 100;

            default:
                return toPixels();


        }
    }

    /**
     * Two Lengths match on equal unit and value; any other object is compared through toString
     * ignoring case, so 10px equals the string 10PX.
     */
    public final boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }

        if (obj instanceof Length) {
            Length o;

            if (((o = (Length) obj).unit == this.unit)
                    && (o.value == this.value)) {
                return true;
            }

            return false;

        }

        return toString().toLowerCase().equals(obj.toString().toLowerCase());
    }

    /**
     * Codes 10 to 16 all print as %, and unknown codes print the bare number.
     */
    public final String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append(this.value);

        switch (this.unit) {
            case 0:
                sb.append("px");
                break;

            case 2:
                sb.append("in");
                break;

            case 3:
                sb.append("cm");
                break;

            case 4:
                sb.append("mm");
                break;

            case 5:
                sb.append("em");
                break;

            case 6:
                sb.append("ex");
                break;

            case 7:
                sb.append("pt");
                break;

            case 8:
                sb.append("pc");
                break;

            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                sb.append("%");
                break;

            default:
                break;
        }

        return sb.toString();
    }
}
