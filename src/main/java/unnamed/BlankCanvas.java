/*
 * A Canvas whose paint method draws nothing on each repaint.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class BlankCanvas extends Canvas {
   public final void paint(Graphics g) {
   }
}
