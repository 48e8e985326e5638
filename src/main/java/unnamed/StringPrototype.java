/*
 * Script-side String object wrapping one Java string. initialize stores the environment and the
 * text; getProperty exposes length and hands back a MethodCallbackFunction for each supported
 * method name; callMethod performs the named operation on the text. Numeric arguments go through
 * toNumberValue and are truncated to int, and missing or invalid ones fall back to per-method
 * defaults. split and replace share replaceMatches, which walks the text match by match with
 * either a plain string or a RegExp object's exec. replaceWithCallback then builds each
 * replacement by expanding $ patterns or calling a script function.
 */
package unnamed;

import java.util.Vector;

public class StringPrototype extends AbstractScriptObject {

    /**
     * Environment used to build every returned Value; set by initialize.
     */
    private Environment env;
    /**
     * The wrapped string; it is never modified, and each method derives new strings from it.
     */
    private String text;

    /**
     * Must run before getProperty or callMethod, which read env and text; an empty arguments
     * vector makes elementAt throw.
     */
    public final void initialize(Environment env, Vector arguments) {
        this.env = env;
        text = ((Value) arguments.elementAt(0)).stringValue();
    }

    /**
     * length is computed on each read; each name in the list below yields a callable bound to this
     * object and that name, and any other name gives null. Keep the list in step with callMethod,
     * which returns null for a name it does not handle.
     */
    public final Value getProperty(String name) {
        if (name.equals("length")) {
            return new Value(env, text.length());

        } else if (name.equals("toString") ||
                name.equals("valueOf") ||
                name.equals("charAt") ||
                name.equals("charCodeAt") ||
                name.equals("concat") ||
                name.equals("indexOf") ||
                name.equals("lastIndexOf") ||
                name.equals("match") ||
                name.equals("replace") ||
                name.equals("search") ||
                name.equals("split") ||
                name.equals("substr") ||
                name.equals("substring") ||
                name.equals("toLowerCase") ||
                name.equals("toUpperCase") ||
                name.equals("anchor") ||
                name.equals("big") ||
                name.equals("blink") ||
                name.equals("bold") ||
                name.equals("fixed") ||
                name.equals("fontcolor") ||
                name.equals("fontsize") ||
                name.equals("italics") ||
                name.equals("link") ||
                name.equals("slice") ||
                name.equals("small") ||
                name.equals("strike") ||
                name.equals("sub") ||
                name.equals("sup")) {
            return new Value(env, new MethodCallbackFunction(env, this, name));
        } else {
            return null;
        }
    }

    /**
     * Dispatches on the method name; arguments may be null or short, and each branch substitutes
     * its own defaults.
     */
    public final Value callMethod(String name, Vector arguments) {
        if (name.equals("toString") || name.equals("valueOf")) {
            return new Value(env, text);

        } else if (name.equals("charAt")) {
            // A missing index means 0, and a NaN index also becomes 0 through the int cast;
            // out-of-range indexes give an empty string.
            int ind = 0;
            if (arguments != null && arguments.size() > 0)
                ind = (int) ((Value) arguments.elementAt(0)).toNumberValue().numberValue();

            String res = "";
            if (ind >= 0 && ind < text.length())
                res = String.valueOf(text.charAt(ind));

            return new Value(env, res);

        } else if (name.equals("charCodeAt")) {
            int ind = 0;
            if (arguments != null && arguments.size() > 0)
                ind = (int) ((Value) arguments.elementAt(0)).toNumberValue().numberValue();

            // Out of range returns the shared NaN value instead of a character code.
            Value res = env.nanValue;
            if (ind >= 0 && ind < text.length())
                res = new Value(env, text.charAt(ind));

            return res;

        } else if (name.equals("concat")) {
            // Appends the string form of every argument in order; with no arguments the text comes
            // back unchanged.
            String res = text;
            if (arguments != null)
                for (int i = 0; i < arguments.size(); i++)
                    res += ((Value) arguments.elementAt(i)).toStringValue().stringValue();

            return new Value(env, res);

        } else if (name.equals("indexOf") || name.equals("lastIndexOf")) {
            // "lastIndexOf" is the only one of the two names longer than 8
            boolean back = name.length() > 8;
            // Defaults search for the empty string from 0 forward, or from the end backward; a
            // given position is capped at the text length. Example: "abab".lastIndexOf("ab")
            // starts at 4 and returns 2.
            String sstr = "";
            int pos = 0;
            if (back) pos = text.length();
            if (arguments != null) {
                if (arguments.size() > 0)
                    sstr = ((Value) arguments.elementAt(0)).toStringValue().stringValue();
                if (arguments.size() > 1)
                    pos = Math.min((int) ((Value) arguments.elementAt(1)).toNumberValue().numberValue(),
                            text.length());
            }
            return new Value(env, back ?
                    lastIndexOfFrom(text, sstr, pos) :
                    indexOfFrom(text, sstr, pos));

        } else if (name.equals("match")) {
            // Without an argument the result is null.
            if (arguments == null || arguments.size() < 1) {
                return env.nullValue;
            }
            Value v0 = (Value) arguments.elementAt(0);
            Scope obj = v0.toObject();
            Value ctor = env.getGlobal("@RegExp");
            if (ctor == null || !env.instanceOf(v0, ctor).booleanValue()) {
                env.throwError("TypeError", "Argument must be instance of RegExp");
            }
            Vector matches = new Vector();
            Vector execArgs = new Vector();
            execArgs.addElement(new Value(env, text));
            // A global RegExp calls exec until it returns the shared null value, keeping element 0
            // of each result; the array takes index and input from the last successful result, and
            // no match at all gives null. A non-global one returns exec's single result as is.
            if (obj.get("global").booleanValue()) {
                Value previous = null;
                Value next;
                while ((next = obj.get("exec").call(execArgs)) != env.nullValue) {
                    matches.addElement(next.toObject().getByIndex(0));
                    previous = next;
                }
                if (previous != null) {
                    Value ret = env.getGlobal("Array").construct(matches);
                    ret.toObject().declare(
                            "index").assign(
                            previous.toObject().get("index")
                    );
                    ret.toObject().declare(
                            "input").assign(
                            previous.toObject().get("input")
                    );
                    return ret;
                } else {
                    return env.nullValue;
                }
            } else {
                return obj.get("exec").call(execArgs);
            }

        } else if (name.equals("search")) {
            if (arguments == null || arguments.size() < 1) {
                return env.nullValue;
            }

            Value v0 = (Value) arguments.elementAt(0);
            Scope obj = v0.toObject();
            Value ctor = env.getGlobal("@RegExp");
            if (ctor == null || !env.instanceOf(v0, ctor).booleanValue()) {
                env.throwError("TypeError", "Argument must be instance of RegExp");
            }

            obj.get("@reset").call(null);

            Vector execArgs = new Vector();
            execArgs.addElement(new Value(env, text));

            Value end = obj.get("exec").call(execArgs);
            // exec's result counts as a match only when its type code is 64; its index is then
            // returned, otherwise -1.
            if (end.getType() == 64) {
                return end.toObject().get("index");
            } else {
                return new Value(env, -1L);
            }
        } else if (name.equals("split")) {
            Vector splits = new Vector();
            if (arguments != null && arguments.size() >= 1) {
                // The limit defaults to unlimited, and a NaN or negative second argument is
                // ignored; 0 gives an empty array because replaceMatches stops before its first
                // piece. Without any argument the array holds the whole text.
                int limit = Integer.MAX_VALUE;
                if (arguments.size() > 1) {
                    Value l = ((Value) arguments.elementAt(1)).toNumberValue();

                    if (!l.isNaN() && (int) l.numberValue() >= 0)
                        limit = (int) l.numberValue();
                }
                replaceMatches(splits, (Value) arguments.elementAt(0), limit, null);
            } else {
                splits.addElement(new Value(env, text));
            }
            return env.getGlobal("Array").construct(splits);

        } else if (name.equals("replace")) {
            Value search;
            Value rep;
            // A missing search returns the text unchanged and a missing replacement becomes the
            // empty string; the null splits vector switches replaceMatches to building a string.
            if (arguments != null && arguments.size() >= 1) {
                search = (Value) arguments.elementAt(0);
                if (arguments.size() < 2) {
                    rep = new Value(env, "");
                } else {
                    rep = (Value) arguments.elementAt(1);
                }
                return new Value(env, replaceMatches(
                        null, search, Integer.MAX_VALUE, rep));
            } else {
                return new Value(env, text);
            }

        } else if (name.equals("slice")) {
            // Negative indexes count from the end and both ends are clamped to [0, length]; a NaN
            // end becomes 0, and a start past the end gives an empty string. Example:
            // "hello".slice(1, -1) gets end 4 and returns "ell".
            int start = 0;
            int end = text.length();
            if (arguments != null) {
                if (arguments.size() > 0) {
                    Value s = ((Value) arguments.elementAt(0)).toNumberValue();
                    if (!s.isNaN())
                        start = (int) s.numberValue();
                    if (start < 0)
                        start += text.length();
                    start = Math.min(Math.max(start, 0), text.length());
                }
                if (arguments.size() > 1) {
                    Value s = ((Value) arguments.elementAt(1)).toNumberValue();
                    if (!s.isNaN())
                        end = (int) s.numberValue();
                    else
                        end = 0;
                    if (end < 0)
                        end += text.length();
                    end = Math.min(Math.max(end, 0), text.length());
                }

                if (start > end) {
                    end = start;
                }
            }
            return new Value(env, text.substring(start, end));

        } else if (name.equals("substr")) {
            // A negative or NaN start stays 0 rather than counting from the end; a negative or NaN
            // length becomes 0, and the length is cut to what remains after start. Example:
            // "hello".substr(3, 10) keeps length 2 and returns "lo".
            int start = 0;
            int length = text.length();
            if (arguments != null) {
                if (arguments.size() > 0) {
                    Value v = ((Value) arguments.elementAt(0)).toNumberValue();
                    if (!v.isNaN() && (int) v.numberValue() >= 0)
                        start = Math.min((int) v.numberValue(), text.length());
                }
                if (arguments.size() > 1) {
                    Value v = ((Value) arguments.elementAt(1)).toNumberValue();
                    if (!v.isNaN()
                            && (int) v.numberValue() >= 0)
                        length = (int) v.numberValue();
                    else
                        length = 0;
                }
                length = Math.min(length, text.length() - start);
            }
            return new Value(env, text.substring(start, start + length));

        } else if (name.equals("substring")) {
            // Negative or NaN bounds become 0, values past the end become the length, and reversed
            // bounds are swapped. Example: "hello".substring(4, 1) returns "ell".
            int start = 0;
            int end = text.length();
            if (arguments != null) {
                if (arguments.size() > 0) {
                    Value v = ((Value) arguments.elementAt(0)).toNumberValue();
                    if (!v.isNaN() && (int) v.numberValue() >= 0)
                        start = Math.min((int) v.numberValue(), text.length());
                }
                if (arguments.size() > 1) {
                    Value v = ((Value) arguments.elementAt(1)).toNumberValue();
                    if (!v.isNaN()
                            && (int) v.numberValue() >= 0)
                        end = Math.min((int) v.numberValue(), text.length());
                    else
                        end = 0;
                }
            }
            return new Value(
                    env,
                    text.substring(Math.min(start, end), Math.max(start, end)));

        } else if (name.equals("toLowerCase")) {
            return new Value(env, text.toLowerCase());

        } else if (name.equals("toUpperCase")) {
            return new Value(env, text.toUpperCase());

        } else if (name.equals("anchor")) {
            String anchor = "";
            if (arguments != null && arguments.size() > 0)
                anchor = ((Value) arguments.elementAt(0)).toStringValue().stringValue();
            return new Value(
                    env,
                    "<a name=\"" + anchor + "\">" + text + "</a>");

        } else if (name.equals("big") || name.equals("blink")
                || name.equals("small") || name.equals("strike")
                || name.equals("sub") || name.equals("sup")) {
            // For these six names the method name itself is the tag.
            return new Value(
                    env,
                    "<" + name + ">" + text + "</" + name + ">");

        } else if (name.equals("bold")) {
            return new Value(env, "<b>" + text + "</b>");

        } else if (name.equals("fixed")) {
            return new Value(env, "<tt>" + text + "</tt>");


        } else if (name.equals("fontcolor") || name.equals("fontsize")) {
            // name.substring(4) drops the leading "font", giving the color or size attribute; a
            // missing argument leaves the attribute empty.
            String attr = "";
            if (arguments != null && arguments.size() > 0)
                attr = ((Value) arguments.elementAt(0)).toStringValue().stringValue();
            return new Value(
                    env,
                    "<font " + name.substring(4) + "=\""
                            + attr + "\">" + text + "</font>");

        } else if (name.equals("italics")) {
            return new Value(env, "<i>" + text + "</i>");

        } else if (name.equals("link")) {
            String linkto = "";
            if (arguments != null && arguments.size() > 0)
                linkto = ((Value) arguments.elementAt(0)).toStringValue().stringValue();
            return new Value(
                    env,
                    "<a href=\"" + linkto + "\">" + text + "</a>");

        } else {
            return null;
        }
    }


    /**
     * Walks the text from lastPos, matching either the plain string searchStr or, when search is a
     * RegExp instance, the object's exec on the remaining substring. With splits non-null, each
     * piece before a match is added to splits and the returned string stays empty. With splits
     * null, pieces and replacements are concatenated into res. limit drops by one per match in
     * either mode.
     */
    private String replaceMatches(Vector splits, Value search,
                                  int limit, Value repValue) {
        String res = "";
        String searchStr = null;
        // global is set only from a RegExp's global property, so a plain string search is
        // non-global and replaces just its first occurrence.
        boolean global = false;
        Value ctor = env.getGlobal("@RegExp");
        if (search.getType() == 64 && ctor != null
                && env.instanceOf(search, env.getGlobal(
                "@RegExp")).booleanValue()) {
            global = search.toObject().get(
                    "global").booleanValue();
        } else {
            searchStr = search.toStringValue().stringValue();
        }

        int lastPos = 0;
        int textLength = text.length();

        // lastPos may equal textLength, so text ending in a separator still yields a final empty
        // piece. Example: "a,".split(",") gives "a" and then "".
        while (limit > 0 && lastPos <= textLength) {
            String next = text.substring(lastPos);
            Value replaces = env.nullValue;

            int end = -1;
            int idx = -1;
            if (searchStr != null) {
                if (searchStr.length() != 0) {
                    end = next.indexOf(searchStr);
                } else {
                    // An empty string search matches at offset 0 when replacing; when splitting it
                    // cuts after one character until one character is left. Example:
                    // "abc".split("") gives "a", "b", then "c" from the no-match branch.
                    if (splits == null) {
                        end = 0;
                    } else if (next.length() > 1) {
                        end = 1;
                    }
                }
                // idx is the match position in the whole text and lastPos moves past the match; on
                // a miss (end -1) neither is used, since the loop breaks below.
                idx = lastPos + end;
                lastPos += end + searchStr.length();
            } else {
                Vector execArgs = new Vector();
                execArgs.addElement(new Value(env, next));
                replaces = search.toObject().get("exec").call(execArgs);
                // An exec result of type code 1 leaves end at -1 as a miss; otherwise end is the
                // match index within next, and lastPos advances by the RegExp's lastIndex.
                if (replaces.getType() != 1) {
                    end = (int) replaces.toObject().get("index").toNumberValue().numberValue();
                    idx = lastPos + end;
                    lastPos += (int) search.toObject().get(
                            "lastIndex").toNumberValue().numberValue();
                }
            }

            if (end != -1) {
                if (splits != null) {
                    splits.addElement(new Value(env, next.substring(0, end)));
                } else {
                    res += next.substring(0, end)
                            + replaceWithCallback(
                            searchStr, idx, replaces, repValue);
                    // A non-global replacement finishes at its first match by appending the rest
                    // of the text.
                    if (!global) {
                        return res + text.substring(lastPos);
                    }
                }
            } else {
                // With no further match, the remaining text becomes the last piece or the tail of
                // the result.
                if (splits != null) {
                    splits.addElement(new Value(env, next));
                } else {
                    res += next;
                }
                break;
            }

            limit--;
        }

        return res;
    }

    /**
     * Builds the replacement for one match at idx. A function replacement receives the search
     * string, or every element of the exec result, followed by idx and the whole text, and its
     * string result is used; any other value is converted to a string.
     */
    private String replaceWithCallback(String searchStr, int idx,
                                       Value replaces, Value repValue) {
        String replacement;
        // the replacement was given as a function to call
        if (repValue.getType() == 32) {
            Vector callArgs = new Vector();
            if (searchStr != null) {
                callArgs.addElement(new Value(env, searchStr));

            } else {
                int n = (int) replaces.toObject().get(
                        "length").numberValue();
                for (int i = 0; i < n; i++) {
                    callArgs.addElement(replaces.toObject().getByIndex(i));
                }
            }
            callArgs.addElement(new Value(env, idx));
            callArgs.addElement(new Value(env, text));

            replacement =
                    repValue.call(callArgs).toStringValue().stringValue();
        } else {
            replacement = repValue.toStringValue().stringValue();
        }

        // $$ is collapsed first, then $&, $` and $' are expanded, in that order.
        replacement = replaceAll(replacement, "$$", "$");

        String resStr;
        // For a string search, $& is the search string and $` and $' are the text before idx and
        // after the match. Example: "a-b".replace("-", "[$`|$']") gives "a[a|b]b".
        if (searchStr != null) {
            resStr =
                    replaceAll(
                            replaceAll(
                                    replaceAll(
                                            replacement,
                                            "$&",
                                            searchStr
                                    ),
                                    "$`",
                                    text.substring(
                                            0, idx)
                            ),
                            "$'",
                            text.substring(idx +
                                    searchStr.length()));
        } else {
            // For a RegExp, the three special patterns and the groups $1 to $(n-1) are read from
            // the global RegExp object's properties, n being the exec result's length.
            Value reScope = env.getGlobal("RegExp");
            resStr =
                    replaceAll(
                            replaceAll(
                                    replaceAll(
                                            replacement,
                                            "$&",
                                            reScope.toObject().get("$&").toStringValue().stringValue()
                                    ),
                                    "$`",
                                    reScope.toObject().get("$`").toStringValue().stringValue()
                            ),
                            "$'",
                            reScope.toObject().get("$'").toStringValue().stringValue()
                    );

            int n = (int) replaces.toObject().get(
                    "length").numberValue();
            for (int i = 1; i < n; i++) {
                resStr = replaceAll(
                        resStr,
                        "$" + i,
                        reScope.toObject().get(
                                "$" + i).toStringValue().stringValue());
            }
        }
        return resStr;
    }

    /**
     * Replaces every occurrence, resuming the scan after each inserted replacement so its text is
     * never searched again. Example: "x$$y$$" with "$$" replaced by "$" gives "x$y$".
     */
    private static String replaceAll(String src, String pattern,
                                     String replacement) {
        int plen = pattern.length();
        int i = 0;
        while ((i = src.indexOf(pattern, i)) != -1) {
            src = src.substring(0, i)
                    + replacement
                    + src.substring(i + plen);
            i += replacement.length();
        }
        return src;
    }

    /**
     * An empty pattern matches at pos itself; otherwise String.indexOf runs from pos.
     */
    private static int indexOfFrom(String str, String pattern, int pos) {
        int plen = pattern.length();
        if (plen == 0) {
            return pos;
        }

        return str.indexOf(pattern, pos);
    }

    /**
     * Finds the last occurrence starting at or before pos by scanning forward through every
     * occurrence, overlapping ones included, and returns -1 if there is none; an empty pattern
     * returns pos. Example: "abab", "ab", pos 2 visits 0, then 2, and returns 2.
     */
    private static int lastIndexOfFrom(String str, String pattern, int pos) {
        int plen = pattern.length();
        if (plen == 0) {
            return pos;
        }
        int lastpos = -1;
        int curpos;
        while ((curpos = indexOfFrom(str, pattern, lastpos + 1)) >= 0
                && curpos <= pos) {
            lastpos = curpos;
        }
        return lastpos;
    }
}
