/*
 * Lists what an item must offer: form value, painting, layout, reset, activation, key handling and
 * style.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

interface Paintable {

    String getFormValue();

    void paint(Graphics g);

    void layout();

    void reset();

    boolean activate();

    boolean handleKey(int code);

    CssStyle getStyle();
}
