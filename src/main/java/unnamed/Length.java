package unnamed;

public final class Length {

    public int unit, value;
    private final CssStyle context;

    public Length(CssStyle var_context, int var_unit, int var_value) {
        this.context = var_context;
        this.unit = 0;
        this.value = 0;
        this.unit = var_unit;
        this.value = var_value;
    }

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
                toString();
                throw new RuntimeException("Bad dimension value");
        }
    }

    public final int resolveForBounds(Rect var_bounds) {
        switch (this.unit) {
            case 10:
                return (var_bounds.getWidth() * this.value) / 100;

            case 11:
                return (var_bounds.getHeight() * this.value) / 100;

            case 12:
            case 13:
                return (var_bounds.getHeight() * this.value) / 100;

            case 14:
            case 15:
                return (var_bounds.getWidth() * this.value) / 100;

            default:
                return toPixels();


        }

    }

    public final int resolveForNode(Container var_context) {
        CssDocument m;

        switch (this.unit) {
            case 10:
                return (var_context.getWidth() * this.value) / 100;

            case 11:
                return (var_context.getHeight() * this.value) / 100;

            case 12:
            case 13:
                m = var_context.getFontMetrics();
                return ( m.getHeight() * this.value) / 100;

            case 14:
            case 15:
                m = var_context.getFontMetrics();
                return ( m.getWidth() * this.value) / 100;

            default:
                return toPixels();


        }
    }

    public final boolean equals(Object var_obj) {
        if (null == var_obj) {
            return false;
        }

        if (var_obj instanceof Length) {
            Length o;

            if (((o = (Length) var_obj).unit == this.unit)
                    && (o.value == this.value)) {
                return true;
            }

            return false;

        }

        return toString().toLowerCase().equals(var_obj.toString().toLowerCase());
    }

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
