package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Base canvas holding the key codes and the screen metrics
 * shared by the screens.
 */
public abstract class Screen extends Canvas {

	public static int keyUp=-1;
	public static int keyLeft=-3;
	public static int keyRight=-4;
	public static int keyDown=-2;
	public static int keyFire=-5;
	public static int keyLeftSoft=-6;
	public static int keyRightSoft=-7;
	public static int keyClear=-8;
	public static int defaultGap=128;

	public static int barHeight=24;
	public static int screenWidth;
	public static int screenHeight;
	

	public static boolean doubleBuffered=true;
	
	/**
	 * -1 keeps History.paint from drawing the indicator.
	 */
	public static int indicatorX=-1;

	public static final int DPI=72, COLOR_DEPTH=16;

	static {
		
		// This value holds only until the first Screen is constructed, which sets it to 128.
		defaultGap=96;
		// measure the full screen area with a throwaway canvas
		BlankCanvas c=new BlankCanvas();
		c.setFullScreenMode(true);
		screenWidth=c.getWidth();
		screenHeight=c.getHeight();
		doubleBuffered=c.isDoubleBuffered();
	}

	/**
	 * Creates a screen and resets the default gap.
	 */
	public Screen() {
		defaultGap=128;
	}
}
