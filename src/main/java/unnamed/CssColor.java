/*
 * Models a color as a packed 0xRRGGBB integer together with the text it was parsed from, and
 * exposes it to the script engine as an object with a toString method. Strings go through
 * parseColor, which checks the named-color table built in the static blocks first and then tries
 * #RRGGBB, #RGB and rgb() notation. The engine reference is set only by initialize, so the
 * script-facing methods need that call first.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A simple class representing an RGB color value.
 */
public class CssColor implements Attributable
{
	/**
	 * The all-ones value marks transparent; the default constructor and the named entry
	 * 'transparent' both use it.
	 */
	public static final CssColor transparent = new CssColor(0xFFFFFFFF);
	public static final CssColor white = new CssColor(0x00FEFEFE);
	public static final CssColor lightGray = new CssColor(0X00D3D3D3);
	public static final CssColor darkGray = new CssColor(0X00A9A9A9);
	public static final CssColor black = new CssColor(0x00000000);
	// colors that are created but never referenced
	static {
		new CssColor(0x00FFAAAA);
		new CssColor(0x008B0000);
	}
	private static CssColor red = new CssColor(0x00ff0000);
	static {
		new CssColor(0x0090EE90);
		new CssColor(0x00006400);
	}
	private static CssColor green = new CssColor(0x00008000);
	public static final CssColor lightBlue = new CssColor(0x00ADD8E6);
	public static final CssColor darkBlue = new CssColor(0x0000008B);
	public static final CssColor blue = new CssColor(0x000000FF);
	static {
		new CssColor(0x00FFFFE0);
	}
	private static CssColor yellow = new CssColor(0x00FFFF00);
	static {
		new CssColor(0x00E0FFFF);
		new CssColor(0x0000FFFF);
		new CssColor(0x00FFE0FF);
		new CssColor(0x00FF00FF);
	}
	private static CssColor aqua = new CssColor(0x0000FFFF);
	private static CssColor fuchsia = new CssColor(0x00FF00FF);
	private static CssColor gray = new CssColor(0x00808080);
	private static CssColor grey = new CssColor(0x00808080);
	private static CssColor lime = new CssColor(0x0000FF00);
	private static CssColor maroon = new CssColor(0x00800000);
	private static CssColor olive = new CssColor(0x00808000);
	private static CssColor purple = new CssColor(0x00800080);
	private static CssColor silver = new CssColor(0x00C0C0C0);
	private static CssColor teal = new CssColor(0x00008080);
	public static final CssColor WHITE = white;
	public static final CssColor BLACK = black;
	public static final CssColor GRAY = gray;
	public static final CssColor SILVER = silver;
	public static final CssColor DARK_GRAY = darkGray;
	public static final CssColor LIGHT_GRAY = lightGray;
	public static final CssColor DIM_GRAY = new CssColor(0x00696969);
	public static final CssColor MEDIUM_GRAY = new CssColor(0x00999999);

	/**
	 * Keys are lower-case names and values are Integer rgb values; parseColor lowercases its input
	 * before looking here, so name lookups ignore case.
	 */
	private static Hashtable namedColors = new Hashtable();
	static {
		namedColors.put("aqua", new Integer(aqua.rgb));
		namedColors.put("black", new Integer(black.rgb));
		namedColors.put("blue", new Integer(blue.rgb));
		namedColors.put("fuchsia", new Integer(fuchsia.rgb));
		namedColors.put("gray", new Integer(gray.rgb));
		namedColors.put("grey", new Integer(grey.rgb));
		namedColors.put("green", new Integer(green.rgb));
		namedColors.put("lime", new Integer(lime.rgb));
		namedColors.put("maroon", new Integer(maroon.rgb));
		namedColors.put("olive", new Integer(olive.rgb));
		namedColors.put("purple", new Integer(purple.rgb));
		namedColors.put("red", new Integer(red.rgb));
		namedColors.put("silver", new Integer(silver.rgb));
		namedColors.put("teal", new Integer(teal.rgb));
		namedColors.put("white", new Integer(white.rgb));
		namedColors.put("yellow", new Integer(yellow.rgb));
		namedColors.put("transparent", new Integer(transparent.rgb));
	}


	private String source = "";
	private int rgb = 0xFFFFFFFF;

	private Environment engine = null;


	/**
	 * Returns 0 (black) when no rule matches, and also when an rgb() string lacks either
	 * parenthesis, since r, g and b stay 0. Bad digits make Integer.parseInt throw
	 * NumberFormatException, which is not caught here.
	 */
	private static int parseColor(String colorName)
	{
		// first try the named colors

		String lcName = colorName.toLowerCase();
		if(namedColors.containsKey(lcName)) {
			Integer colorVal = (Integer)namedColors.get(lcName);
			return colorVal.intValue();
		}

		// otherwise parse the hexadecimal or rgb() notation

		int r = 0, g = 0, b = 0;

		if( colorName.trim().length() == 7 && colorName.startsWith("#"))
		{
			// hexadecimal specified as #RRGGBB

			String hex =colorName.substring(1);
			return Integer.parseInt(hex, 0x10);

		} else if(colorName.trim().length() == 4 && colorName.startsWith("#"))
		{
			// hexadecimal specified as #RGB

			String h1 =colorName.substring(1,2);
			int r1 = Integer.parseInt(h1, 0x10);
			// Each digit is doubled into a byte by shifting four bits and adding itself: for
			// '#abc', a=10 gives (10<<4)+10 = 170 = 0xAA, then 0xBB and 0xCC, so the result is
			// 0xAABBCC.
			r = (r1 << 4) + r1;

			String h2 =colorName.substring(2,3);
			int g1 = Integer.parseInt(h2, 0x10);
			g = (g1 << 4) + g1;

			String h3 =colorName.substring(3,4);
			int b1 = Integer.parseInt(h3, 0x10);
			b = (b1 << 4) + b1;

		} else if(colorName.startsWith("rgb")) {

			// used short-circuit operators so that this also finds the second paren

			int startparen = colorName.indexOf('(');
			int endparen = -1;

			if(startparen > -1 && (endparen = colorName.indexOf(')')) > -1 ) {
				String guts = colorName.substring(startparen + 1, endparen);

				String[] parts = new String[3];
				// Once no comma is left, the remaining text fills every later slot, so 'rgb(1,2)'
				// gives parts 1, 2, 2. 'rgb(255, 0, 128)' gives 255, 0, 128, which is 0xFF0080.
				for(int i =0; i < parts.length; i++) {
					int cp;
					if((cp = guts.indexOf(',')) > -1) {
						parts[i] = guts.substring(0, cp);
						guts = guts.substring(cp + 1);
					} else
						parts[i] = guts;
				}

				r = Integer.parseInt(parts[0].trim());
				g = Integer.parseInt(parts[1].trim());
				b = Integer.parseInt(parts[2].trim());
			}
		}

		// Components are added, not masked, so a value above 255 carries into the next byte.
		return (r << 16) + (g << 8) + b;
	}

	/**
	 * Constructs a color without a source string and with the
	 * transparent value.
	 */
	public CssColor() 
	{
		// The source stays null, so toString returns null here, unlike the empty string from the
		// int constructor.
		this.source = null;
		this.rgb = 0xFFFFFFFF;
	}

	/**
	 * Constructs a new color passed as a WebColor name,
	 * #RGB, #RRGGBB or rgb() string.
	 * @param color the color name
	 */
	public CssColor(String color) 
	{
		this.rgb = parseColor(color);
		this.source = color;
	}

	/**
	 * Constructs a new color from an RGB integer.
	 * @param rgb the color value
	 */
	public CssColor(int rgb) 
	{
		this.rgb = rgb;
		this.source = "";
	}

	/**
	 * Returns the color as a string.
	 * @return the color value
	 */
	public String toString() 
	{
		return source;
	}

	/**
	 * Returns the color as an RGB integer.
	 * @return the color value
	 */
	public int getRgb() 
	{
		return rgb;
	}
	
	public void initialize(Environment env, Vector args) 
	{
		this.engine = env;
	}

	public Value getProperty(String name) 
	{
		// Only 'toString' is exposed, as a callable bound to this object under the one name
		// callMethod answers; other names yield null.
		if(name.equals("toString")) {
			return new Value(engine,
					new MethodCallbackFunction(engine, this, name));
		}
		return null;
	}

	public Value callMethod(String name, Vector vparams) 
	{
		if(name == null || name.length() == 0) {
			engine.throwError("Error", "not supported: " + name);
		}
		if(name.equals("toString")) {
			return new Value(engine, source);
		}
		return null;
	}

	public void setProperty(String name, Value value) 
	{
	}
}
