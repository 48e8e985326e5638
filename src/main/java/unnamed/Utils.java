/*
 * Static helpers for painting and scripting: turning a Java Vector into a script Array, moving
 * clips between Graphics and Rect, formatting numbers as letters or Roman numerals, splitting
 * strings, and testing whether two rectangles overlap.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.rennedor.util.BinaryFunction;

public final class Utils
{

	public static Value toJsArray(Environment env, Vector list)
	{
		BinaryFunction resolver = new ValueResolver();
		Vector vector = new Vector();
		for (Enumeration e = list.elements(); e.hasMoreElements();)
		{
			Object x = e.nextElement();
			Object resolved = null;
			// Null elements, and elements the resolver maps to null, are skipped, so the array can
			// be shorter than list.
			if (x != null)
			{
				resolved = resolver.apply(x, env);
				if (resolved != null)
					vector.addElement(resolved);
			}
		}
		return env.getGlobal("Array").construct(vector);
	}


	public static Rect getClip(Graphics g)
	{
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		// e.g. a clip at 10,20 sized 30 by 40 gives the corner values 10, 20, 40 and 60.
		return new Rect(clipX, clipY, clipX + g.getClipWidth(),
				clipY + g.getClipHeight());
	}


	public static void setClip(Graphics g, Rect clip)
	{
		g.setClip(clip.left, clip.top, clip.getWidth(), clip.getHeight());
	}


	public static String toLetters(int num)
	{
		
		// Bijective base 26, built from the lowest digit up and then reversed: 1 is a, 26 is z, 27
		// is aa; zero or less gives an empty string.
		StringBuffer letters = new StringBuffer();
				
		while (num > 0)
		{
			int idx = (num-1) % 26;
			
			num = (num-1) / 26;
			letters.append((char)(idx+'a'));
		}
		
		return letters.reverse().toString();
	}
	

	public static String toRoman(int number)
	{
		if (number > 3999 || number <= 0)
			return "N/A";

		String romanLetter = "MDCLXVI";
		StringBuffer romanNumber = new StringBuffer();
		int divisor = 1000;
		int adjust = 0;
		int letterIndex = 0;
		int powerIndex = 0;

		// i alternates between 2 and 5, so divisor runs 1000, 500, 100, 50, 10, 5, 1 alongside the
		// letters; adjust and powerIndex change only on the steps where i is 2, so D and L reuse
		// the C and X subtractive pairs.
		for (int i = 2;; i = 7 - i)
		{
			if (i == 2) // letterIndex is at a "1"-like letter; powerIndex aims at
						// the next lower "1"-like letter used for subtractive forms
			{
				powerIndex = letterIndex + 2;
				adjust = divisor / 10;
			}
			while (number >= divisor) // the simple "basis" case
			{
				number -= divisor;
				romanNumber.append(romanLetter.charAt(letterIndex));
			}
			if (0 == number)
				return romanNumber.toString(); // may terminate here
			// e.g. 1994 yields M, CM, XC and IV, giving MCMXCIV.
			while (number >= divisor - adjust)
			{ // subtractive form, e.g. CM or XL
				number -= divisor - adjust;
				romanNumber.append(romanLetter.charAt(powerIndex));
				romanNumber.append(romanLetter.charAt(letterIndex));
			}
			letterIndex++;
			divisor /= i;
		}
	}

	/**
	 * Empty tokens are kept as "" only when dropDelimiters is false, and an empty tail is never
	 * added; e.g. "a,,b," split on "," gives a, "", b, or a, b when dropping.
	 */
	public static Vector split(String s, String delimiter, boolean dropDelimiters)
	{
		Vector nodes = new Vector();

		String curLeftValue = s;

		int lengthLeftValue = curLeftValue.length();
		int index;
		int lengthDelimiter = delimiter.length();

		//Parse into tokens
		while ((index = curLeftValue.indexOf(delimiter)) != -1)
		{
			String curTok = curLeftValue.substring(0, index);

			int len = curTok.length();
			if (len != 0)
			{
				nodes.addElement(curTok);
			} else
			{

				if(!dropDelimiters)
					nodes.addElement("");
			}

			curLeftValue = curLeftValue.substring(index
					+ lengthDelimiter, lengthLeftValue);
			lengthLeftValue = curLeftValue.length();
		}
		if (lengthLeftValue != 0)
		{
			nodes.addElement(curLeftValue);
		}


		return nodes;
	}

	/**
	 * Edges that only touch do not count: an a.bottom equal to b.top returns false.
	 */
	public static boolean intersects(Rect a, Rect b){
		if (a.bottom <= b.top) return false;
	    if (a.top >= b.bottom) return false;
	    if (a.right <= b.left) return false;
	    if (a.left >= b.right) return false;
		return true;
	}

}
