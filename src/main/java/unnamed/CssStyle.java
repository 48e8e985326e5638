/*
 * Stores a set of CSS property values in 63 slots, each reached through an int index whose low 16
 * bits pick the slot and whose upper bits act as flags, with a priority kept per slot for inherit
 * and setDefaultValue. Scripts reach the style through getProperty and setProperty, which map
 * property names to slots, parse text such as "12px" or "center" into Length, CssColor or keyword
 * strings, and wrap stored values back into environment Values. Every write goes through
 * setValueWithPriority, which skips unchanged values, notifies an attached Node for slots below 15
 * and reports a change only for indices carrying bit 0x10000. setProperty uses that result to
 * reset the node and invalidate the current document, while getFont builds an lcdui Font from the
 * font slots on demand and caches it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Style values are kept by index. The low 16 bits of an index select the
 * slot; bit 0x10000 marks properties whose change is reported to the caller.
 */
public class CssStyle implements Attributable {

	/**
	 * Sentinel for an automatic z-index that getProperty tests by identity, so an Integer parsed
	 * from "0" is reported as the number 0 rather than "auto", even though both hold zero.
	 */
	public static final Integer AUTO_INDEX = new Integer(0);
	/**
	 * Shared style that the "clip: auto" branch of setProperty reads its reset value from; that
	 * branch dereferences it, so setInitialValues must have run before a script sets clip to auto.
	 */
	public static CssStyle initialValues = null;

	/**
	 * One entry per property, indexed by the low 16 bits of a style index; null means unset, and
	 * mergeFrom and inherit fill such entries or override by priority.
	 */
	private Object[] values;
	/**
	 * Priority of each slot's last stored value: slots never written hold 0, setValue writes
	 * 16384, and a negative priority marks a value that getValueChecked hides when asked to check.
	 */
	public short[] priorities;
	/**
	 * Font cache filled by getFont; the font setters, mergeFrom and setProperty clear it, while
	 * writes made only through setValue or inherit leave it in place.
	 */
	private Font font;
	private CssSelector owner;
	/**
	 * Receives notifyChange for slots below 15, plus invalidateLayout and reset from setProperty;
	 * until setListener supplies one, none of these calls happen.
	 */
	private Node listener;

	public CssStyle(final String textAlign,
					final CssColor color, final CssColor backgroundColor) {
		// The text alignment goes in slot 12, the color in slot 10 and the background color in
		// slot 16, all at setValue's priority 16384; no listener exists yet, so nothing is
		// notified.
		this();
		setValue(131084, textAlign);
		setValue(131082, color);
		setValue(16, backgroundColor);
	}

	public CssStyle() {
		// Both arrays have 63 entries, matching the loop bound of mergeFrom and inherit; every
		// slot starts unset with priority 0.
		values = new Object[63];
		priorities = new short[63];
		font = null;
		owner = null;
	}

	/** A style holding the values of base. */
	public CssStyle(CssStyle base) {
		this();
		// Starting from an empty style, mergeFrom copies every non-null slot of base, while the
		// priorities here stay 0 rather than taking base's.
		mergeFrom(base);
	}


	public final CssSelector getOwner() {
		return owner;
	}

	public final void setSelector(final CssSelector owner) {
		this.owner = owner;
	}

	public final CssStyle self() {
		return this;
	}

	/**
	 * Fills only this style's unset slots from source, so values already present win; source's
	 * priorities are not copied, and no listener is notified because values go straight into the
	 * array. The font cache is cleared first because font slots may be filled.
	 */
	public final void mergeFrom(final CssStyle source) {
		invalidateFont();
		Object[] toRead = source.values;
		for (int i = 0; i < 63; i++) {
			if (values[i] == null) {
				values[i] = toRead[i];
			}
		}
	}

	public static void setInitialValues(final CssStyle values) {
		CssStyle.initialValues = values;
	}

	/**
	 * setProperty uses this for keyword values, for example thin as unit 0 with amount 1, or
	 * center as unit 14 with amount 50.
	 */
	public final Length newValue(final int unit, final int value) {
		return new Length(this, unit, value);
	}

	/**
	 * Turns text such as "12px" into a Length by finding the first known unit suffix that follows
	 * at least one character, tested in the order px, in, cm, mm, em, ex, pt, pc, %. The text
	 * before the suffix is parsed as a double and truncated, so "1.5em" gives unit 5 with value 1.
	 * A trailing % uses percentUnit, and text with no suffix is parsed whole with defaultUnit, so
	 * "50%" with percentUnit 14 gives unit 14, value 50. Text whose number part fails to parse,
	 * such as "auto", yields null.
	 */
	private Length parseLength(final String text,
							   final int defaultUnit,
							   final int percentUnit) {
		String stripped = text.toLowerCase().trim();
		int value = 0;
		String number = null;
		int unitCode = 0;
		// The first suffix in this chain that occurs anywhere past position 0 wins, even if it is
		// not at the end; a suffix at position 0 fails the greater-than-zero test and falls
		// through.
		if (stripped.indexOf("px") > 0) {
			number = stripped.substring(0, stripped.indexOf("px"));
			unitCode = 0;
		} else if (stripped.indexOf("in") > 0) {
			number = stripped.substring(0, stripped.indexOf("in"));
			unitCode = 2;
		} else if (stripped.indexOf("cm") > 0) {
			number = stripped.substring(0, stripped.indexOf("cm"));
			unitCode = 3;
		} else if (stripped.indexOf("mm") > 0) {
			number = stripped.substring(0, stripped.indexOf("mm"));
			unitCode = 4;
		} else if (stripped.indexOf("em") > 0) {
			number = stripped.substring(0, stripped.indexOf("em"));
			unitCode = 5;
		} else if (stripped.indexOf("ex") > 0) {
			number = stripped.substring(0, stripped.indexOf("ex"));
			unitCode = 6;
		} else if (stripped.indexOf("mm") > 0) {
			number = stripped.substring(0, stripped.indexOf("mm"));
			unitCode = 4;
		} else if (stripped.indexOf("pt") > 0) {
			number = stripped.substring(0, stripped.indexOf("pt"));
			unitCode = 7;
		} else if (stripped.indexOf("pc") > 0) {
			number = stripped.substring(0, stripped.indexOf("pc"));
			unitCode = 8;
		} else if (stripped.indexOf("%") > 0) {
			number = stripped.substring(0, stripped.indexOf("%"));
			unitCode = percentUnit;
		} else {
			unitCode = defaultUnit;
			number = stripped;
		}
		if (number == null) {
			return null;
		}
		try {
			// The int cast truncates toward zero, so "-2.7px" becomes -2 pixels.
			return new Length(this, unitCode, (int) Double.parseDouble(number));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public final Object getValue(final int index) {
		// Masking off the flag bits lets a full index such as 196608 and the bare slot number 0
		// read the same entry.
		return values[index & 0xffff];
	}

	/**
	 * With checkPriority set, a value stored at a negative priority, as inherit stores when
	 * filling unset slots, reads as null; without it, the raw slot is returned.
	 */
	public final Object getValueChecked(final int index,
										final boolean checkPriority) {
		final int slot = index & 0xffff;
		if (!checkPriority) {
			return values[slot];
		} else if (priorities[slot] >= 0) {
			return values[slot];
		} else {
			return null;
		}
	}

	public final boolean setValue(final int index, final Object value) {
		// The fixed priority 16384 is replaced by inherit only when its priority is larger, and by
		// setDefaultValue only when its priority is at least as large.
		return setValueWithPriority((short) 16384,
									index, value);
	}

	public final boolean setIntValue(final int index,
									 final int unit,
									 final int value) {
		return setParsedValue((short) 16384,
						  index, unit, value);
	}

	/**
	 * Writes value and priority unless the value is the same object as, or equal to, the stored
	 * one; in that case the old priority stays and false is returned. Storing null over a value
	 * clears the slot. The result is true only when the full index carries bit 0x10000: 196611
	 * (0x30003, font weight) reports true, while 131082 (0x2000A, color) reports false even though
	 * slot 10 was updated.
	 */
	public final boolean setValueWithPriority(final short priority,
											  final int index,
											  final Object value) {
		final int slot = index & 0xffff;
		if (values[slot] == value) {
			// nothing has changed, exit routine
			return false;
		}
		if (values[slot] != null && values[slot].equals(value)) {
			// nothing has changed, exit routine
			return false;
		}

		// The priority is overwritten even when it is lower than the stored one; inherit and
		// setDefaultValue make their own priority comparison before calling.
		priorities[slot] = priority;
		values[slot] = value;

		// notify listening nodes of change, if any
		if (listener != null && slot < 15) {
			// The listener receives the bare slot, not the flagged index, and only for slots 0 to
			// 14, the same range inherit walks when inheritAll is set.
			listener.notifyChange(slot, value);
		}

		// only properties flagged with bit 0x10000 report a change
		return (index & 0x10000) > 0;
	}

	public final boolean setParsedValue(final short priority,
										final int index,
										final int unit,
										final int value) {
		return setValueWithPriority(priority, index, newValue(unit, value));
	}

	/**
	 * Shares getFont's lock, so a clear cannot interleave with a rebuild running on another
	 * thread.
	 */
	private synchronized void invalidateFont() {
		this.font = null;
	}

	/**
	 * Builds the Font from slots 0 to 3 and 62, starting from proportional, plain and small.
	 * Strings are compared with ==, which matches the interned literals that setProperty stores.
	 * For example, family "monospace", weight "700" and decoration "underline" give FACE_MONOSPACE
	 * with STYLE_BOLD | STYLE_UNDERLINED at SIZE_SMALL.
	 */
	public final synchronized Font getFont() {
		if (font == null) {

			CssStyle style = this;

			String fontFace = null;
			String fontStyle = null;
			String fontSize = null;
			String textDecoration = null;
			String fontWeight = null;

			int face = Font.FACE_PROPORTIONAL;
			int fstyle = Font.STYLE_PLAIN;
			int fsize = Font.SIZE_SMALL;

			fontFace = (String) style.getValue(196608);
			if (fontFace != null) {
				if (fontFace == "courier" || fontFace == "monospace") {
					face = Font.FACE_MONOSPACE;
				}
			}

			fontStyle = (String) style.getValue(196610);
			if (fontStyle != null) {
				if (fontStyle == "italic") {
					fstyle = Font.STYLE_ITALIC;
				}
			}

			// A size given as a length is stored as a Length, not a String, so it leaves
			// SIZE_SMALL in place; lcdui offers only three sizes, so the x- and xx- keywords
			// collapse onto small or large.
			fontSize = (style.getValue(196609) instanceof String) ? (String) style.getValue(196609) : null;
			if (fontSize != null) {

				if (fontSize == "small") {
					fsize = Font.SIZE_SMALL;
				} else if (fontSize == "medium") {
					fsize = Font.SIZE_MEDIUM;
				} else if (fontSize == "large") {
					fsize = Font.SIZE_LARGE;
				} else if (fontSize == "x-large") {
					fsize = Font.SIZE_LARGE;
				} else if (fontSize == "xx-large") {
					fsize = Font.SIZE_LARGE;

				} else if (fontSize == "x-small") {
					fsize = Font.SIZE_SMALL;
				} else if (fontSize == "xx-small") {
					fsize = Font.SIZE_SMALL;
				}

			}

			// Only underline maps to a Font style; overline, line-through and blink leave the
			// style unchanged.
			textDecoration = (String) style.getValue(62);
			if (textDecoration != null) {
				if (textDecoration == "underline") {
					fstyle = fstyle | Font.STYLE_UNDERLINED;
				}
			}

			fontWeight = (String) style.getValue(196611);
			if (fontWeight != null) {
				// bold, bolder and the weights 700 to 900 all set the single bold flag, while
				// lighter and lower numbers leave the text unbolded.
				if ((fontWeight == "bold") || (fontWeight == "700")) {
					fstyle = fstyle | Font.STYLE_BOLD;
				} else if ((fontWeight == "bolder")
						|| (fontWeight == "800") || (fontWeight == "900")) {
					fstyle = fstyle | Font.STYLE_BOLD;
				}
			}

			// The result stays cached until the next invalidateFont.
			font = Font.getFont(face, fstyle, fsize);

		}
		return font;
	}


	/**
	 * This and the four setters below store first and clear the cache second under the same lock
	 * as getFont, so the next getFont call sees the new value.
	 */
	public final synchronized void setFontFamily(final String value) {
		setValue(196608, value);
		invalidateFont();
	}

	public final synchronized void setFontStyle(final String value) {
		setValue(196610, value);
		invalidateFont();
	}

	public final synchronized void setFontSize(final String value) {
		setValue(196609, value);
		invalidateFont();
	}

	public final synchronized void setTextDecoration(final String value) {
		setValue(62, value);
		invalidateFont();
	}

	public final synchronized void setFontWeight(final String value) {
		setValue(196611, value);
		invalidateFont();
	}

	public final void setBorderColors(final CssColor top,
									  final CssColor right,
									  final CssColor bottom,
									  final CssColor left) {
		// Slots 30, 27, 21 and 24 are the top, right, bottom and left colors that getProperty
		// reads back; none of these indices carries bit 0x10000, so the setValue results are
		// always false.
		setValue(30, top);
		setValue(27, right);
		setValue(21, bottom);
		setValue(24, left);
	}

	public final void setBorderWidths(final int top,
									  final int right,
									  final int bottom,
									  final int left) {
		// Widths are stored as unit 0 Lengths, the unit setProperty uses for thin (1), medium (2)
		// and thick (3), so setBorderWidths(2, 2, 2, 2) stores what medium would.
		setValue(65568, new Length(this, 0, top));
		setValue(65565, new Length(this, 0, right));
		setValue(65559, new Length(this, 0, bottom));
		setValue(65562, new Length(this, 0, left));
	}

	/**
	 * Used for border widths: an unset slot, or one holding another type, reads as "medium", while
	 * a stored Length is shown through its toString.
	 */
	private String getString(final int styleIndex) {
		Object obj = getValue(styleIndex);
		if (obj != null) {
			if (obj instanceof String) {
				return (String) obj;
			} else if (obj instanceof Length) {
				return ((Length) obj).toString();
			}
		}
		return "medium";
	}

	/**
	 * Script access works only while Router has a canvas; without one, getProperty returns null
	 * and setProperty returns before doing anything.
	 */
	private static Environment currentEnvironment() {
		BrowserCanvas canvas = Router.getCanvas();
		if (canvas == null) {
			return null;
		}
		return canvas.getEnvironment();
	}

	/**
	 * A null Length becomes the environment's null value; otherwise the Length reaches the script
	 * as its text.
	 */
	private static Value wrapValue(final Environment env,
								   final Length length) {
		if (length == null) {
			return env.nullValue;
		}
		return new Value(env, length.toString());

	}

	/**
	 * Like wrapValue, except that the shared DefaultStyles.AUTO instance, matched by identity,
	 * reads as "auto"; the margin properties use it.
	 */
	private static Value wrapAutoValue(final Environment env, final Length length) {

		if (null == length) {
			return env.nullValue;
		}
		String str = length.toString();
		if (length == DefaultStyles.AUTO) {
			str = "auto";
		}
		return new Value(env, str);
	}

	/**
	 * Colors are handed to the environment as wrapped objects rather than as text.
	 */
	private static Value wrapStyle(final Environment env,
								   final Attributable attributable) {
		if (attributable == null) {
			return env.nullValue;
		}
		return env.wrap(attributable);
	}

	private static Value wrapString(final Environment env,
									final String str) {
		if (str == null) {
			return env.nullValue;
		}
		return new Value(env, str);
	}

	/**
	 * Maps a script property name to its slot and wraps the stored value; an unlisted name, or no
	 * current environment, gives null. Each cast assumes the type setProperty stores under that
	 * name, such as Length for padding and String for display.
	 */
	public final Value getProperty(final String name) {
		final Environment env = currentEnvironment();
		if (env == null) {
			return null;
		}

		if (name.equals("backgroundAttachment")) {
			return wrapString(env,
							  (String) getValue(15));
		} else if (name.equals("backgroundRepeat")) {
			return wrapString(env,
							  (String) getValue(20));
		} else if (name.equals("backgroundPositionX")) {
			return wrapValue(env,
					(Length) getValue(18));
		} else if (name.equals("backgroundPositionY")) {
			return wrapValue(env,
					(Length) getValue(19));
		} else if (name.equals("backgroundImage")) {
			// A stored URL is wrapped back as url(...), while the literal "none" that setProperty
			// stores is matched by identity and returned unchanged.
			String istr = (String) getValue(17);
			if (istr != null && istr != "none") {
				istr = "url(" + istr + ")";
			}
			return wrapString(env, istr);
		} else if (name.equals("borderBottomStyle")) {
			return wrapString(env,
							  (String) getValue(22));
		} else if (name.equals("borderLeftStyle")) {
			return wrapString(env,
							  (String) getValue(25));
		} else if (name.equals("borderRightStyle")) {
			return wrapString(env,
							  (String) getValue(28));
		} else if (name.equals("borderTopStyle")) {
			return wrapString(env,
							  (String) getValue(31));
		} else if (name.equals("borderBottomWidth")) {
			// Border widths go through getString, so an unset width reads as "medium" instead of
			// null.
			return wrapString(env,
							  getString(65559));
		} else if (name.equals("borderLeftWidth")) {
			return wrapString(env,
							  getString(65562));
		} else if (name.equals("borderRightWidth")) {
			return wrapString(env,
							  getString(65565));
		} else if (name.equals("borderTopWidth")) {
			return wrapString(env,
							  getString(65568));
		} else if (name.equals("marginBottom")) {
			return wrapAutoValue(env,
					(Length) getValue(65578));
		} else if (name.equals("marginLeft")) {
			return wrapAutoValue(env,
					(Length) getValue(65579));
		} else if (name.equals("marginRight")) {
			return wrapAutoValue(env,
					(Length) getValue(65580));
		} else if (name.equals("marginTop")) {
			return wrapAutoValue(env,
					(Length) getValue(65581));
		} else if (name.equals("paddingBottom")) {
			return wrapValue(env,
					(Length) getValue(65582));
		} else if (name.equals("paddingLeft")) {
			return wrapValue(env,
					(Length) getValue(65583));
		} else if (name.equals("paddingRight")) {
			return wrapValue(env,
					(Length) getValue(65584));
		} else if (name.equals("paddingTop")) {

			return wrapValue(env,
					(Length) getValue(65585));
		} else if (name.equals("clear")) {
			return wrapString(env,
							  (String) getValue(65569));
		} else if (name.equals("cssFloat")) {
			return wrapString(env,
							  (String) getValue(65571));
		} else if (name.equals("display")) {
			return wrapString(env,
							  (String) getValue(65570));
		} else if (name.equals("visibility")) {
			return wrapString(env,
							  (String) getValue(196622));
		} else if (name.equals("clip")) {
			return wrapString(env,
							  (String) getValue(65587));
		} else if (name.equals("height")) {

			StringBuffer buf = new StringBuffer();
			Length len = (Length) getValue(65572);
			// An unset height and the AUTO sentinel both read as "auto"; width and the four offset
			// properties below follow the same rule.
			if (len == null || (len == DefaultStyles.AUTO)) {
				buf.append("auto");
			} else {
				buf.append(len.toString());
			}
			return wrapString(env, buf.toString());
		} else if (name.equals("width")) {
			StringBuffer buf = new StringBuffer();
			Length len = (Length) getValue(65577);
			if (len == null || (len == DefaultStyles.AUTO)) {
				buf.append("auto");
			} else {
				buf.append(len.toString());
			}
			return wrapString(env, buf.toString());
		} else if (name.equals("maxHeight")) {
			return wrapValue(env,
					(Length) getValue(65573));
		} else if (name.equals("maxWidth")) {
			return wrapValue(env,
					(Length) getValue(65574));
		} else if (name.equals("minHeight")) {
			return wrapValue(env,
					(Length) getValue(65575));
		} else if (name.equals("minWidth")) {
			return wrapValue(env,
					(Length) getValue(65576));
		} else if (name.equals("bottom")) {
			Length l = (Length) getValue(65586);
			String bstr = null;
			if (l == null || (l == DefaultStyles.AUTO)) {
				bstr = "auto";
			} else {
				bstr = l.toString();
			}
			return wrapString(env, bstr);
		} else if (name.equals("left")) {
			Length l = (Length) getValue(65588);
			String bstr = null;
			if (l == null || (l == DefaultStyles.AUTO)) {
				bstr = "auto";
			} else {
				bstr = l.toString();
			}
			return wrapString(env, bstr);
		} else if (name.equals("right")) {
			Length l = (Length) getValue(65590);
			String bstr = null;
			if (l == null || (l == DefaultStyles.AUTO)) {
				bstr = "auto";
			} else {
				bstr = l.toString();
			}
			return wrapString(env, bstr);
		} else if (name.equals("top")) {
			Length l = (Length) getValue(65591);
			String bstr = null;
			if (l == null || (l == DefaultStyles.AUTO)) {
				bstr = "auto";
			} else {
				bstr = l.toString();
			}
			return wrapString(env, bstr);

		} else if (name.equals("position")) {

			return wrapString(env,
							  (String) getValue(65589));
		} else if (name.equals("zIndex")) {
			Integer index = (Integer) getValue(65592);
			// setProperty stores the AUTO_INDEX instance itself for "auto", and a parsed "0" is a
			// separate Integer, so that one is returned as the number 0.
			if (index != null && index != AUTO_INDEX) {
				return new Value(env, index.intValue());
			} else {
				return wrapString(env, "auto");
			}
		} else if (name.equals("fontFamily")) {
			return wrapString(env,
							  (String) getValue(196608));
		} else if (name.equals("fontSize")) {
			// The font size may be a keyword String or a Length from parseLength, so toString
			// covers both.
			return wrapString(env,
							  (getValue(196609) == null) ? null : getValue(196609).toString());
		} else if (name.equals("fontStyle")) {

			return wrapString(env,
							  (String) getValue(196610));
		} else if (name.equals("fontWeight")) {
			return wrapString(env,
							  (String) getValue(196611));
		} else if (name.equals("textAlign")) {
			return wrapString(env,
							  (String) getValue(131084));
		} else if (name.equals("textDecoration")) {
			return wrapString(env,
							  (String) getValue(62));
		} else if (name.equals("textTransform")) {
			return wrapString(env,
							  (String) getValue(196621));
		} else if (name.equals("lineHeight")) {

			// An unset line height reads as "normal"; setProperty stores "normal" itself as a unit
			// 0 Length of 1, which is read back through toString.
			Length lhLength = (Length) getValue(196619);
			String lhStr = null;
			if (lhLength == null) {
				lhStr = "normal";
			} else {
				lhStr = lhLength.toString();
			}
			return wrapString(env, lhStr);

		} else if (name.equals("backgroundColor")) {
			return wrapStyle(env,
							 (CssColor) getValue(16));
		} else if (name.equals("color")) {
			return wrapStyle(env,
							 (CssColor) getValue(131082));
		} else if (name.equals("borderBottomColor")) {

			return wrapStyle(env,
			   (CssColor) getValue(21));
		} else if (name.equals("borderLeftColor")) {
			return wrapStyle(env,
							 (CssColor) getValue(24));

		} else if (name.equals("borderRightColor")) {
			return wrapStyle(env,
							 (CssColor) getValue(27));
		} else if (name.equals("borderTopColor")) {
			return wrapStyle(env,
							 (CssColor) getValue(30));
		} else if (name.equals("listStylePosition")) {
			return wrapString(env,
							  (String) getValue(196613));
		} else if (name.equals("listStyleType")) {
			return wrapString(env,
							  (String) getValue(196614));
		} else if (name.equals("listStyleImage")) {
			return wrapString(env,
							  (String) getValue(196612));
		} else if (name.equals("borderSpacingX")) {
			Length spacing = (Length) getValue(196616);
			String spacingText = null;
			// Unset border spacing reads as "auto".
			if (spacing == null) {
				spacingText = "auto";
			} else {
				spacingText = spacing.toString();
			}
			return wrapString(env, spacingText);

		} else if (name.equals("borderSpacingY")) {
			Length spacing = (Length) getValue(196617);
			String spacingText = null;
			if (spacing == null) {
				spacingText = "auto";
			} else {
				spacingText = spacing.toString();
			}
			return wrapString(env, spacingText);
		} else if (name.equals("borderCollapse")) {
			return wrapString(env,
							  (String) getValue(196615));

		} else if (name.equals("verticalAlign")) {
			return wrapString(env,
							  (String) getValue(65597));
		}

		return null;

	}

	/**
	 * Drops the first three characters, then requires the trimmed rest to start with ( and end
	 * with ), so "url( a.png )" yields "a.png". Anything else, such as "url(a.png" or "url a.png",
	 * returns null, and the callers store that null.
	 */
	private static final String extractUrl(final String text) {
		int start = "url".length();
		String str = text.substring(start);
		String urlStr = null;
		str = str.trim();
		if (str.startsWith("(")) {
			str = str.substring(1);
			if (str.endsWith(")")) {
				int end = str.length() - 1;
				str = str.substring(0, end);
				urlStr = str.trim();
			}
		}
		return urlStr;
	}

	/**
	 * Parses rect(top, right, bottom, left) into four clip lengths and returns whether any
	 * setValue reported a change. Tokens are split at a comma or space, skipping any run of spaces
	 * and at most one comma, so "rect(1px 2px,3px , 4px)" gives 1px, 2px, 3px and 4px. With fewer
	 * than four tokens nothing is set, and any fifth token is dropped along with the rest of its
	 * text.
	 */
	private boolean parseRect(final String text) {
		boolean changed = false;
		String val = text;
		if (!val.startsWith("rect")) {
			return changed;
		}
		int p1 = val.indexOf('(');
		if (p1 > -1) {
			int p2 = -1;
			if ((p2 = val.indexOf(')')) > -1) {
				val = val.substring(p1 + 1, p2);
				String[] rectVals = new String[4];
				int i = 0;
				while (i < rectVals.length) {
					int indexOfC = val.indexOf(',');
					int indexOfS = val.indexOf(' ');
					int end = -1;
					if (indexOfC != -1) {
						if (indexOfS != -1) {
							end = (indexOfS < indexOfC) ? indexOfS : indexOfC;
						} else {
							end = indexOfC;
						}
					} else if (indexOfS != -1) {
						end = indexOfS;
					}
					if (end > -1) {
						rectVals[i] = val.substring(0, end);
						// A comma already used as the separator blocks a second comma from being
						// skipped, so "1px,,2px" leaves ",2px" as the start of the next token.
						boolean comma =
								(val.charAt(end) == ',') ? true : false;
						end++;
						while (end < val.length()) {
							char ch = val.charAt(end);
							if (ch == ' ') {
								end++;
								continue;
							} else if (ch == ',' && !comma) {
								comma = true;
								end++;
							} else {
								break;
							}
						}
						val = val.substring(end);
					} else {
						// When no separator is left, only the fourth token may take the whole
						// remainder; earlier on, this means too few values, and the loop stops
						// with i below 4.
						if (i == 3) {
							rectVals[i] = val;
						} else {
							break;
						}
					}
					i++;
				}
				if (rectVals.length == i) {
					// Token order top, right, bottom, left maps to indices 65594, 65596, 65593 and
					// 65595 (slots 58, 60, 57, 59); all of them carry bit 0x10000, so setValue
					// reports real changes.
					int[] styleProps = {65594,
										65596,
										65593,
										65595};
					for (i--; i >= 0; i--) {
						boolean set = false;
						Length l;
						if (rectVals[i].equals("auto")) {
							// auto for top or left means 0 in unit 0; for right it means 100 in
							// unit 10 and for bottom 100 in unit 11, the units the width and
							// height branches of setProperty pass for percentages.
							if (0 == i || 3 == i) {
								l = newValue(0, 0);
							} else {
								l = newValue(1 == i ? 10 : 11, 100);
							}
						} else {
							// Both units are 0, so a bare number and a percentage alike become
							// unit 0; unparsable text stores null.
							l = parseLength(rectVals[i], 0,
											0);
						}
						set = setValue(styleProps[i], l);
						// set is computed before the OR, so all four edges are written even after
						// an earlier edge reported a change.
						changed = changed || set;
					}
				}
			}
		}
		return changed;
	}




	/**
	 * Parses a script assignment to one style property into its slot, then invalidates the font,
	 * layout and document as needed. Every option is trimmed and lowercased first. Unknown
	 * keywords are ignored for backgroundRepeat, the border styles, display, position, textAlign
	 * and the list-style properties, but fall back to a default for clear, cssFloat, visibility,
	 * fontStyle, fontWeight, textDecoration and textTransform. changed is setValue's result, so it
	 * stays false for slots without bit 0x10000, such as color and backgroundColor.
	 */
	public final void setProperty(final String name, final Value value) {
		final Environment env = currentEnvironment();
		if (env == null) {
			return;
		}
		if (name == null) {
			env.throwError("RangeError", "Property unspecified.");
		}

		boolean changed = false;
		boolean changedLayout = false;

		if (name.equals("backgroundAttachment")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			// scroll is default behavior
			if (option.equals("scroll")) {
				// Any option other than scroll, including misspellings, is stored as fixed.
				changed = setValue(15, "scroll");
			} else {	// fixed scroll
				changed = setValue(15, "fixed");
			}
		} else if (name.equals("backgroundColor")) {
			String cname = value.toStringValue().stringValue().trim().toLowerCase();
			changed = setValue(16, new CssColor(cname));
		} else if (name.equals("backgroundImage")) {
			// gets url
			String url = value.toStringValue().stringValue().trim();
			// Only the tests are lowercased; the URL handed to extractUrl keeps its original case.
			if (url.toLowerCase().equals("none")) {
				changed = setValue(17, "none");
			} else if (url.toLowerCase().startsWith("url")) {
				changed = setValue(17, extractUrl(url));
			}
		} else if (name.equals("backgroundPositionX")) {

			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("left")) {
				// left, center and right become 0, 50 and 100 in unit 14, the same unit
				// parseLength gives to "%" here, so "50%" stores the same amount as center; text
				// parseLength cannot read stores null.
				changed = setValue(18,
								   newValue(14, 0));
			} else if (option.equals("center")) {
				changed = setValue(18,
								   newValue(14, 50));
			} else if (option.equals("right")) {
				changed = setValue(18,
								   newValue(14, 100));
			} else {	// otherwise parse a length
				changed = setValue(18,
								   parseLength(option,
						   0, 14));
			}

		} else if (name.equals("backgroundPositionY")) {

			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("top")) {
				// Vertical positions use unit 12 for both keywords and percentages, so "100%"
				// stores the same amount as bottom.
				changed = setValue(19,
								   newValue(12, 0));
			} else if (option.equals("center")) {
				changed = setValue(19,
								   newValue(12, 50));
			} else if (option.equals("bottom")) {
				changed = setValue(19,
								   newValue(12, 100));
			} else {	// otherwise parse a length
				changed = setValue(19,
								   parseLength(option,
						   0, 12));
			}
		} else if (name.equals("backgroundRepeat")) {

			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("no-repeat")) {
				changed = setValue(20, "no-repeat");
			} else if (option.equals("repeat-x")) {
				changed = setValue(20, "repeat-x");
			} else if (option.equals("repeat-y")) {
				changed = setValue(20, "repeat-y");
			} else if (option.equals("repeat")) {	// default
				changed = setValue(20, "repeat");
			}
		} else if (name.equals("borderBottomColor")) {
			String cname = value.toStringValue().stringValue().trim().toLowerCase();
			changed = setValue(
					21, new CssColor(cname));
		} else if (name.equals("borderBottomStyle")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("none")) {
				changed = setValue(22, "none");
			} else if (option.equals("hidden")) {
				changed = setValue(22, "hidden");
			} else if (option.equals("dotted")) {
				changed = setValue(22, "dotted");
			} else if (option.equals("dashed")) {
				changed = setValue(22, "dashed");
			} else if (option.equals("solid")) {
				changed = setValue(22, "solid");
			} else if (option.equals("double")) {
				changed = setValue(22, "double");
			} else if (option.equals("groove")) {
				changed = setValue(22, "groove");
			} else if (option.equals("ridge")) {
				changed = setValue(22, "ridge");
			} else if (option.equals("inset")) {
				changed = setValue(22, "inset");
			} else if (option.equals("outset")) {
				changed = setValue(22, "outset");
			}
		} else if (name.equals("borderBottomWidth")) {

			String option = value.toStringValue().stringValue().trim().toLowerCase();
			// thin, medium and thick are fixed unit 0 lengths of 1, 2 and 3; other text is parsed
			// with unit 0 for both bare numbers and percentages.
			if (option.equals("thin")) {
				changed = setValue(65559,
								   newValue(0, 1));
			} else if (option.equals("medium")) {
				changed = setValue(65559,
								   newValue(0, 2));
			} else if (option.equals("thick")) {
				changed = setValue(65559,
								   newValue(0, 3));
			} else {	// otherwise parse a length
				changed = setValue(65559,
						   parseLength(option, 0, 0));
			}
		} else if (name.equals("borderLeftColor")) {
			String cname = value.toStringValue().stringValue().trim().toLowerCase();
			changed = setValue(
					24, new CssColor(cname));
		} else if (name.equals("borderLeftStyle")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("none")) {
				changed = setValue(25, "none");
			} else if (option.equals("hidden")) {
				changed = setValue(25, "hidden");
			} else if (option.equals("dotted")) {
				changed = setValue(25, "dotted");
			} else if (option.equals("dashed")) {
				changed = setValue(25, "dashed");
			} else if (option.equals("solid")) {
				changed = setValue(25, "solid");
			} else if (option.equals("double")) {
				changed = setValue(25, "double");
			} else if (option.equals("groove")) {
				changed = setValue(25, "groove");
			} else if (option.equals("ridge")) {
				changed = setValue(25, "ridge");
			} else if (option.equals("inset")) {
				changed = setValue(25, "inset");
			} else if (option.equals("outset")) {
				changed = setValue(25, "outset");
			}
		} else if (name.equals("borderLeftWidth")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("thin")) {
				changed = setValue(
						65562, newValue(0, 1));
			} else if (option.equals("medium")) {
				changed = setValue(
						65562, newValue(0, 2));
			} else if (option.equals("thick")) {
				changed = setValue(
						65562, newValue(0, 3));
			} else {
				changed = setValue(65562,
								   parseLength(option, 0, 0));
			}
		} else if (name.equals("borderRightColor")) {
			String cname = value.toStringValue().stringValue().trim().toLowerCase();
			changed = setValue(
					27, new CssColor(cname));
		} else if (name.equals("borderRightStyle")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("none")) {
				changed = setValue(28, "none");
			} else if (option.equals("hidden")) {
				changed = setValue(28, "hidden");
			} else if (option.equals("dotted")) {
				changed = setValue(28, "dotted");
			} else if (option.equals("dashed")) {
				changed = setValue(28, "dashed");
			} else if (option.equals("solid")) {
				changed = setValue(28, "solid");
			} else if (option.equals("double")) {
				changed = setValue(28, "double");
			} else if (option.equals("groove")) {
				changed = setValue(28, "groove");
			} else if (option.equals("ridge")) {
				changed = setValue(28, "ridge");
			} else if (option.equals("inset")) {
				changed = setValue(28, "inset");
			} else if (option.equals("outset")) {
				changed = setValue(28, "outset");
			}
		} else if (name.equals("borderRightWidth")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("thin")) {
				changed = setValue(
						65565, newValue(0, 1));
			} else if (option.equals("medium")) {
				changed = setValue(
						65565, newValue(0, 2));
			} else if (option.equals("thick")) {
				changed = setValue(
						65565, newValue(0, 3));
			} else {
				changed = setValue(65565,
								   parseLength(option, 0, 0));
			}
		} else if (name.equals("borderTopColor")) {
			String cname = value.toStringValue().stringValue().trim().toLowerCase();
			changed = setValue(
					30, new CssColor(cname));
		} else if (name.equals("borderTopStyle")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("none")) {
				changed = setValue(31, "none");
			} else if (option.equals("hidden")) {
				changed = setValue(31, "hidden");
			} else if (option.equals("dotted")) {
				changed = setValue(31, "dotted");
			} else if (option.equals("dashed")) {
				changed = setValue(31, "dashed");
			} else if (option.equals("solid")) {
				changed = setValue(31, "solid");
			} else if (option.equals("double")) {
				changed = setValue(31, "double");
			} else if (option.equals("groove")) {
				changed = setValue(31, "groove");
			} else if (option.equals("ridge")) {
				changed = setValue(31, "ridge");
			} else if (option.equals("inset")) {
				changed = setValue(31, "inset");
			} else if (option.equals("outset")) {
				changed = setValue(31, "outset");
			}
		} else if (name.equals("borderTopWidth")) {

			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("thin")) {
				changed = setValue(
						65568, newValue(0, 1));
			} else if (option.equals("medium")) {
				changed = setValue(
						65568, newValue(0, 2));
			} else if (option.equals("thick")) {
				changed = setValue(
						65568, newValue(0, 3));
			} else {
				changed = setValue(65568,
								   parseLength(option, 0, 0));
			}
		} else if (name.equals("clear")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("left")) {
				changed = setValue(65569, "left");
			} else if (option.equals("right")) {
				changed = setValue(65569, "right");
			} else if (option.equals("both")) {
				changed = setValue(65569, "both");
			} else {	// none
				changed = setValue(65569, "none");
			}
		} else if (name.equals("display")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("none")) {
				changed = setValue(65570, "none");
			} else if (option.equals("block")) {
				changed = setValue(65570, "block");
			} else if (option.equals("inline")) {
				changed = setValue(65570, "inline");
			}
			// display and visibility also mark a layout change, so a real change invalidates the
			// document once for changed and once more for changedLayout.
			changedLayout = changed;
		} else if (name.equals("cssFloat")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("left")) {
				changed = setValue(65571, "left");
			} else if (option.equals("right")) {
				changed = setValue(65571, "right");
			} else { //none
				changed = setValue(65571, "none");
			}
		} else if (name.equals("visibility")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("hidden")) {
				changed = setValue(196622, "hidden");
			} else if (option.equals("collapse")) {
				changed = setValue(196622, "collapse");
			} else { // visible
				changed = setValue(196622, "visible");
			}
			changedLayout = changed;
		} else if (name.equals("height")) {

			String option = value.toStringValue().stringValue().trim().toLowerCase();
			// auto stores the shared DefaultStyles.AUTO instance that getProperty recognizes by
			// identity; height percentages use unit 11, and width uses unit 10.
			if (option.equals("auto")) {
				changed = setValue(65572,
								   DefaultStyles.AUTO);
			} else {
				changed = setValue(65572,
								   parseLength(option, 0, 11));
			}
		} else if (name.equals("maxHeight")) {

			String option = value.toStringValue().stringValue().trim().toLowerCase();
			// none clears the slot by storing null, which returns false if the slot was already
			// unset.
			if (option.equals("none")) {
				changed = setValue(65573,
								   null);
			} else {
				changed = setValue(65573,
								   parseLength(option, 0, 11));
			}
		} else if (name.equals("maxWidth")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("none")) {
				changed = setValue(65574,
								   null);
			} else {
				changed = setValue(65574,
								   parseLength(option, 0, 10));
			}
		} else if (name.equals("minHeight")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			// No keyword is accepted here, so "auto" or "none" fails to parse and clears the slot.
			changed = setValue(65575,
							   parseLength(option, 0, 11));
		} else if (name.equals("minWidth")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			changed = setValue(65576,
							   parseLength(option, 0, 10));
		} else if (name.equals("width")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("auto")) {
				changed = setValue(65577, DefaultStyles.AUTO);
			} else {
				changed = setValue(65577,
								   parseLength(option, 0, 10));
			}
		} else if (name.equals("fontFamily")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			// multiple fonts can be provided, we take first valid
			Vector vec = new Vector();
			int comma;
			// Splits on commas and keeps the first family that is exactly courier or monospace;
			// for "Arial, Courier New, monospace" that is monospace, because "courier new" does
			// not match exactly. If none matches, the slot is left untouched and changed stays
			// false.
			while ((comma = option.indexOf(',')) > -1) {
				vec.addElement(option.substring(0, comma).trim());
				option = option.substring(comma + 1);
			}
			vec.addElement(option.trim());
			for (int i = 0; i < vec.size(); i++) {
				String family = (String) vec.elementAt(i);
				if (family.equals("courier")) {
					changed = setValue(196608, "courier");
					break;
				} else if (family.equals("monospace")) {
					changed = setValue(196608, "monospace");
					break;
				}
			}
		} else if (name.equals("fontSize")) {

			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("xx-small")) {
				changed = setValue(196609, "xx-small");
			} else if (option.equals("x-small")) {
				changed = setValue(196609, "x-small");
			} else if (option.equals("small")) {
				changed = setValue(196609, "small");
			} else if (option.equals("medium")) {
				changed = setValue(196609, "medium");
			} else if (option.equals("large")) {
				changed = setValue(196609, "large");
			} else if (option.equals("x-large")) {
				changed = setValue(196609, "x-large");
			} else if (option.equals("xx-large")) {
				changed = setValue(196609, "xx-large");
			} else {
				// Other sizes become Lengths with unit 7 for bare numbers and percentages alike,
				// so "12" and "12%" both give unit 7, value 12; getFont ignores such Length
				// values.
				changed = setValue(196609,
								   parseLength(option, 7, 7));
			}
		} else if (name.equals("fontStyle")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("italic")) {
				changed = setValue(196610, "italic");
			} else {
				changed = setValue(196610, "normal");
			}
		} else if (name.equals("fontWeight")) {

			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("bold")) {
				changed = setValue(196611, "bold");
			} else if (option.equals("bolder")) {
				changed = setValue(196611, "bolder");
			} else if (option.equals("lighter")) {
				changed = setValue(196611, "lighter");
			} else if (option.equals("100")) {
				changed = setValue(196611, "100");
			} else if (option.equals("200")) {
				changed = setValue(196611, "200");
			} else if (option.equals("300")) {
				changed = setValue(196611, "300");
			} else if (option.equals("400")) {
				changed = setValue(196611, "400");
			} else if (option.equals("500")) {
				changed = setValue(196611, "500");
			} else if (option.equals("600")) {
				changed = setValue(196611, "600");
			} else if (option.equals("700")) {
				changed = setValue(196611, "700");
			} else if (option.equals("800")) {
				changed = setValue(196611, "800");
			} else if (option.equals("900")) {
				changed = setValue(196611, "900");
			} else { // "normal" is default
				changed = setValue(196611, "normal");
			}
		} else if (name.equals("listStyleImage")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("none")) {
				changed = setValue(196612, "");
			} else if (option.startsWith("url")) {
				// The URL comes from the lowercased option, so its path is lowercased too.
				String uri = extractUrl(option);
				changed = setValue(196612, uri);
			}
		} else if (name.equals("listStylePosition")) {

			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("inside")) {
				changed = setValue(196613, "inside");
			} else if (option.equals("outside")) {
				changed = setValue(196613, "outside");
			}
		} else if (name.equals("listStyleType")) {

			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("none")) {
				changed = setValue(196614, "none");
			} else if (option.equals("disc")) {
				changed = setValue(196614, "disc");
			} else if (option.equals("circle")) {
				changed = setValue(196614, "circle");
			} else if (option.equals("square")) {
				changed = setValue(196614, "square");
			} else if (option.equals("decimal")) {
				changed = setValue(196614, "decimal");
			} else if (option.equals("decimal-leading-zero")) {
				changed = setValue(196614, "decimal-leading-zero");
			} else if (option.equals("lower-roman")) {
				changed = setValue(196614, "lower-roman");
			} else if (option.equals("upper-roman")) {
				changed = setValue(196614, "upper-roman");
			} else if (option.equals("lower-alpha")) {
				changed = setValue(196614, "lower-alpha");
			} else if (option.equals("upper-alpha")) {
				changed = setValue(196614, "upper-alpha");
			}
		} else if (name.equals("marginBottom")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("auto")) {
				changed = setValue(65578,
								   DefaultStyles.AUTO);
			} else {
				// Margins and paddings on every side take unit 10 for percentages, as width does.
				changed = setValue(65578,
								   parseLength(option, 0, 10));
			}
		} else if (name.equals("marginLeft")) {

			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("auto")) {
				changed = setValue(65579,
								   DefaultStyles.AUTO);
			} else {
				changed = setValue(65579,
								   parseLength(option, 0, 10));
			}
		} else if (name.equals("marginRight")) {

			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("auto")) {
				changed = setValue(65580,
								   DefaultStyles.AUTO);
			} else {
				changed = setValue(65580,
								   parseLength(option, 0, 10));
			}
		} else if (name.equals("marginTop")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("auto")) {
				changed = setValue(65581,
								   DefaultStyles.AUTO);
			} else {
				changed = setValue(65581,
								   parseLength(option, 0, 10));
			}
		} else if (name.equals("paddingBottom")) {

			String option = value.toStringValue().stringValue().trim().toLowerCase();
			changed = setValue(65582,
							   parseLength(option, 0, 10));
		} else if (name.equals("paddingLeft")) {

			String option = value.toStringValue().stringValue().trim().toLowerCase();
			changed = setValue(65583,
							   parseLength(option, 0, 10));
		} else if (name.equals("paddingRight")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			changed = setValue(65584,
							   parseLength(option, 0, 10));
		} else if (name.equals("paddingTop")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			changed = setValue(65585,
							   parseLength(option, 0, 10));
		} else if (name.equals("bottom")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("auto")) {
				changed = setValue(65586,
								   DefaultStyles.AUTO);
			} else {
				// bottom, left, right and top each pass their own percent unit: 13, 14, 15 and 12.
				changed = setValue(65586,
								   parseLength(option, 0, 13));
			}
		} else if (name.equals("clip")) {

			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (!option.startsWith("rect")) {
				if (option.equals("auto")) {
					// auto copies slot 51 from the shared initialValues, so setInitialValues must
					// have been called first; other text that does not start with rect is ignored.
					changed = setValue(65587, initialValues.getValue(65587));
				}
			} else {
				// The "rect" marker is stored before parsing, but changed comes only from the four
				// edge slots that parseRect sets.
				setValue(65587, "rect");
				changed = parseRect(option);
			}
		} else if (name.equals("left")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("auto")) {
				changed = setValue(65588,
								   DefaultStyles.AUTO);
			} else {
				changed = setValue(65588,
								   parseLength(option, 0, 14));
			}

		} else if (name.equals("position")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("static")) {
				changed = setValue(65589, "static");
			} else if (option.equals("relative")) {
				changed = setValue(65589, "relative");
			} else if (option.equals("absolute")) {
				changed = setValue(65589, "absolute");
			} else if (option.equals("fixed")) {
				changed = setValue(65589, "fixed");
			}
		} else if (name.equals("right")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("auto")) {
				changed = setValue(65590,
								   DefaultStyles.AUTO);
			} else {
				changed = setValue(65590,
								   parseLength(option, 0, 15));
			}
		} else if (name.equals("top")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("auto")) {
				changed = setValue(65591,
								   DefaultStyles.AUTO);
			} else {
				changed = setValue(65591,
								   parseLength(option, 0, 12));
			}
		} else if (name.equals("zIndex")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("auto")) {
				// z-index changes count as layout changes; any text other than auto goes through
				// Integer.parseInt, which throws NumberFormatException on input such as "1.5".
				changedLayout = changed = setValue(65592, AUTO_INDEX);
			} else {
				changedLayout = changed = setValue(65592,
								   new Integer(Integer.parseInt(option)));
			}
		} else if (name.equals("color")) {
			String cname = value.toStringValue().stringValue().trim().toLowerCase();
			changed = setValue(131082, new CssColor(cname));
		} else if (name.equals("lineHeight")) {

			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("normal")) {
				// normal is stored as a unit 0 Length of 1; other text uses unit 9 when bare and
				// unit 16 for percentages.
				changed = setValue(196619, newValue(0, 1));
			} else {
				changed = setValue(196619,
								   parseLength(option, 9, 16));
			}
		} else if (name.equals("textAlign")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("center")) {
				changed = setValue(131084, "center");
			} else if (option.equals("right")) {
				changed = setValue(131084, "right");
			} else if (option.equals("left")) {
				changed = setValue(131084, "left");
			}
		} else if (name.equals("textDecoration")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("underline")) {
				changed = setValue(62, "underline");
			} else if (option.equals("overline")) {
				changed = setValue(62, "overline");
			} else if (option.equals("line-through")) {
				changed = setValue(62, "line-through");
			} else if (option.equals("blink")) {
				changed = setValue(62, "blink");
			} else {
				changed = setValue(62, "none");
			}
		} else if (name.equals("textTransform")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if (option.equals("capitalize")) {
				changed = setValue(196621, "capitalize");
			} else if (option.equals("uppercase")) {
				changed = setValue(196621, "uppercase");
			} else if (option.equals("lowercase")) {
				changed = setValue(196621, "lowercase");
			} else {
				changed = setValue(196621, "none");
			}
		} else if (name.equals("borderSpacingX")) {

			String option = value.toStringValue().stringValue().trim().toLowerCase();
			changed = setValue(196616,
							   parseLength(option, 0, 10));

		} else if (name.equals("borderSpacingY")) {

			String option = value.toStringValue().stringValue().trim().toLowerCase();
			changed = setValue(196617,
							   parseLength(option, 0, 11));
		} else if (name.equals("borderCollapse")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if ("collapse".equals(option)) {
				// borderCollapse and verticalAlign ignore setValue's result, so changing them
				// never sets changed.
				setValue(196615, "collapse");
			} else {
				setValue(196615, "separate");
			}
		} else if (name.equals("verticalAlign")) {
			String option = value.toStringValue().stringValue().trim().toLowerCase();
			if ("top".equals(option)) {
				setValue(65597, "top");
			} else if ("bottom".equals(option)) {
				setValue(65597, "bottom");
			} else {
				setValue(65597, "middle");
			}
		}

		// These calls run for every name, known or not: the font cache is cleared and the
		// listener's layout invalidated even when nothing changed.
		invalidateFont();
		if (listener != null) {
			listener.invalidateLayout();
		}
		if (changed) {
			if (listener != null) {
				listener.reset();
			}
			// The environment fetched above implied a canvas at that point, and the document may
			// still be null when nothing is loaded.
			CssDocument document = Router.getCanvas().getCurrent();
			if (document != null) {
				document.invalidate();
			}
		}
		if (changedLayout) {
			CssDocument document = Router.getCanvas().getCurrent();
			if (document != null) {
				document.invalidate();
			}
		}

	}

	public final Value getPropertyValues(String name,
										 Vector arguments) {
		return null;
	}

	public final void initialize(Environment env, Vector arguments) {

	}

	/**
	 * Copies parent values by priority: with inheritAll only slots 0 to 14 are visited, otherwise
	 * all 63. A negative inheritedPriority fills unset slots, and any priority overwrites a slot
	 * whose priority is strictly lower. With -1, an empty child slot gets the parent's value at
	 * priority -1, which getValueChecked(index, true) then hides, while a slot set by setValue at
	 * 16384 is kept. A slot already holding an equal value keeps its old priority.
	 */
	public final void inherit(final CssStyle parent,
							  final short inheritedPriority,
							  final boolean inheritAll,
							  final boolean inheritFontStyle) {
		Object[] parentValues = parent.values;
		for (int id = 0; id < ((inheritAll) ? 15 : 63); id++) {
			Object obj = parentValues[id];
			if (obj != null) {
				// a negative priority only fills unset values
				if ((inheritedPriority < 0 && this.values[id] == null)
						|| inheritedPriority > this.priorities[id]) {
					// The bare slot number is passed as the index, so bit 0x10000 is absent and
					// the result is always false, though the listener still hears of slots below
					// 15.
					setValueWithPriority(inheritedPriority, id, obj);
				}
			}
		}
		Object decoration = null;
		// Slot 62, text decoration, lies outside 0 to 14, so with inheritAll it is inherited only
		// when inheritFontStyle is also set, under the same priority rule.
		if (inheritAll && inheritFontStyle
				&& (decoration = parentValues[62]) != null) {
			// a negative priority only fills unset values
			if ((inheritedPriority < 0 && this.values[62] == null)
					|| inheritedPriority > this.priorities[62]) {
				setValueWithPriority(inheritedPriority,
									 62, decoration);
			}
		}

	}

	public final void setDefaultValue(final short priority, final int styleIndex,
									  final Object propertyValue) {
		// Writes unless the slot already holds a value at a strictly higher priority, so an equal
		// priority replaces it and an unset slot is always filled; the 0xff mask selects the same
		// slot as 0xffff for all 63 slots.
		short currentPriority = priorities[styleIndex & 0xff];
		if ((currentPriority <= priority) || values[styleIndex & 0xff] == null) {
			setValueWithPriority(priority, styleIndex, propertyValue);
		}
	}

	public final void setListener(final Node listener) {
		// Only one listener is kept: a later call replaces the earlier one, and null turns
		// notifications off.
		this.listener = listener;
	}

	public final Value callMethod(String name, Vector arguments) {
		return null;
	}

	/**
	 * The copy holds every non-null value of this style at priority 0, sharing the value objects
	 * themselves; owner, listener and the cached font are not carried over.
	 */
	public final CssStyle copy() {
		CssStyle c = new CssStyle();
		c.mergeFrom(this);
		return c;
	}
}
