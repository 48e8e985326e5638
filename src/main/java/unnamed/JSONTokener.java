/*
 * Scans a JSON string with a single cursor, index, that next advances and back rewinds. nextValue
 * picks the value type from the first non-blank character. It hands objects to the JSONObject
 * constructor and arrays to JSONArray, both of which read from this same tokener, so every nesting
 * level shares the one cursor.
 */
package unnamed;

/** Reads JSON text: objects, arrays, strings, integers (Long), true/false and null. */
public class JSONTokener {
    private final String source;
    private int index;

    public JSONTokener(String source) {
        this.source = source;
    }

    /** Steps back one character. */
    public void back() {
        if (index > 0)
            index--;
    }

    private char next() {
        // Returns 0 at the end without moving the cursor; callers treat 0 as end of input.
        return index < source.length() ? source.charAt(index++) : 0;
    }

    /** The next character that is not white space, or 0 at the end. */
    public char nextClean() {
        for (;;) {
            char c = next();
            if (c == 0 || c > ' ')
                return c;
        }
    }

    public ScriptException syntaxError(String message) {
        // The reported position is the cursor after the last character read.
        return new ScriptException(message + " at character " + index);
    }

    /** The next value: JSONObject, JSONArray, String, Long, Boolean or JSONObject.NULL. */
    public Object nextValue() throws ScriptException {
        char c = nextClean();
        if (c == '"' || c == '\'')
            return nextString(c);
        if (c == '{') {
            // Step back so the nested parser reads the opening brace itself; the JSONObject
            // constructor demands it.
            back();
            try {
                return new JSONObject(this);
            } catch (ScriptException e) {
                throw e;
            } catch (JSONException e) {
                throw new ScriptException(e);
            }
        }
        if (c == '[') {
            back();
            return new JSONArray(this);
        }
        StringBuffer sb = new StringBuffer();
        // Unquoted text runs until a control character, the end (0) or a delimiter; for abc, this
        // gathers abc and stops at the comma.
        while (c >= ' ' && ",:]}/\\\"[{;=#".indexOf(c) < 0) {
            sb.append(c);
            c = next();
        }
        back();
        String s = sb.toString().trim();
        if (s.length() == 0)
            throw syntaxError("Missing value");
        if (s.equals("true"))
            return JSONObject.TRUE;
        if (s.equals("false"))
            return JSONObject.FALSE;
        if (s.equals("null"))
            return JSONObject.NULL;
        char b = s.charAt(0);
        // Only text starting with a digit or minus is tried as a Long: -12 becomes Long -12, while
        // 1.5 or 12ab fail to parse and are returned as plain strings.
        if ((b >= '0' && b <= '9') || b == '-') {
            try {
                return new Long(Long.parseLong(s));
            } catch (NumberFormatException e) {
            }
        }
        return s;
    }

    private String nextString(char quote) throws ScriptException {
        StringBuffer sb = new StringBuffer();
        for (;;) {
            char c = next();
            // A string may not span lines; the other quote character is kept literally, so a
            // single-quoted string may hold double quotes unescaped.
            if (c == 0 || c == '\n' || c == '\r')
                throw syntaxError("Unterminated string");
            if (c == quote)
                return sb.toString();
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            c = next();
            switch (c) {
            case 'b':
                sb.append('\b');
                break;
            case 't':
                sb.append('\t');
                break;
            case 'n':
                sb.append('\n');
                break;
            case 'f':
                sb.append('\f');
                break;
            case 'r':
                sb.append('\r');
                break;
            case 'u':
                if (index + 4 > source.length())
                    throw syntaxError("Bad escape");
                try {
                    // Reads exactly four hex digits after the u, e.g. u0041 gives A, then moves
                    // the cursor past them.
                    sb.append((char) Integer.parseInt(source.substring(index, index + 4), 16));
                } catch (NumberFormatException e) {
                    throw syntaxError("Bad escape");
                }
                index += 4;
                break;
            default:
                // Any other escaped character is kept as is, so a backslash followed by a quote
                // gives a quote.
                sb.append(c);
            }
        }
    }
}
