package com.rennedor.breeze;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This class shows an image centered in a filled rectangle.
 */
final class SplashCanvas extends javax.microedition.lcdui.Canvas
{
    /** The image. */
    private Image image = null;
    /** The background color. */
    private int color = 0xFFFFFFFF;
    private CommandListener listener = null;
    private Command command = null;

    /**
     * Creates new instance with <code>image</code>, <code>listener</code>
     * and <code>command</code>.
     */
    public SplashCanvas(final CMBMTWITTER midlet, final Image image, final int backgroundColor,
    final CommandListener listener, final Command command)
    {
        super();
        // Full screen makes getWidth and getHeight cover the whole display.
        setFullScreenMode(true);
        this.image = image;
        this.color = backgroundColor;
        this.listener = listener;
        this.command = command;
    }

    /**
     * Paints this canvas.
     *
     * @param graphics The canvas' <code>Graphics</code> object.
     */
    public final void paint(final Graphics graphics)
    {
        final int width = getWidth();
        final int height = getHeight();
        //fill background
        graphics.setColor(color);
        // setColor uses only the low 24 bits, so the top byte is ignored.
        graphics.fillRect(0, 0, width, height);
        // draw the image in the center of the rectangle
        if (image != null)
        {
            // The center anchors put the image's midpoint at the canvas midpoint, e.g. (120, 160)
            // on a 240x320 screen; a larger image is clipped evenly on each side.
            graphics.drawImage(
                image,
                width / 2,
                height / 2,
                Graphics.VCENTER | Graphics.HCENTER);
        }
    }

    /**
     * Overrides Canvas's method. When the select-key was pressed it issues
     * an action.
     */
    protected final void keyPressed(final int keyCode)
    {
        // Only the FIRE game action dispatches, and only when both listener and command are set;
        // any other key just repaints.
        if (listener != null && getGameAction(keyCode) == Canvas.FIRE && command != null)
        {
            listener.commandAction(command, this);
        }
        else
            repaint();
    }
}
