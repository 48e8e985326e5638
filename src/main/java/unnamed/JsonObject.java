/*
 * Holds the entries of a JSON object in a Hashtable and turns them back into JSON text. toString
 * writes each key quoted and each value through valueToString, which reaches nested objects
 * through their own toString. write sends that same text to a Writer.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;

/** A JSON object (unordered name/value map) and the JSON text writing of values. */
public class JsonObject {
    /**
     * Package-visible so JSONObject's parser and getters fill and read it directly.
     */
    final Hashtable map = new Hashtable();

    /** The JSON text of a value: null, a number, a boolean, a quoted string, an object or an array. */
    public static String valueToString(Object value) {
        // The equals(null) test catches JSONObject.NULL, which equals null.
        if (value == null || value.equals(null))
            return "null";
        if (value instanceof String)
            return quote((String) value);
        return value.toString();
    }

    static String quote(String s) {
        StringBuffer sb = new StringBuffer(s.length() + 2);
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '"':
            case '\\':
            case '/':
                sb.append('\\').append(c);
                break;
            case '\b':
                sb.append("\\b");
                break;
            case '\t':
                sb.append("\\t");
                break;
            case '\n':
                sb.append("\\n");
                break;
            case '\f':
                sb.append("\\f");
                break;
            case '\r':
                sb.append("\\r");
                break;
            default:
                if (c < ' ') {
                    // Padding with 000 and keeping the last four digits gives, e.g., char 0x1f as
                    // 001f after the u.
                    String hex = "000" + Integer.toHexString(c);
                    sb.append("\\u").append(hex.substring(hex.length() - 4));
                } else {
                    sb.append(c);
                }
            }
        }
        return sb.append('"').toString();
    }

    public Enumeration keys() {
        return map.keys();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("{");
        // Entries come out in Hashtable order, not insertion order; a comma goes before every
        // entry after the first, since the buffer then holds more than '{'.
        for (Enumeration e = map.keys(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            if (sb.length() > 1)
                sb.append(',');
            sb.append(quote(key)).append(':').append(valueToString(map.get(key)));
        }
        return sb.append('}').toString();
    }

    /** Writes the JSON text of this object. */
    public Writer write(Writer writer) throws ScriptException {
        try {
            writer.write(toString());
            return writer;
        } catch (IOException e) {
            throw new ScriptException(e);
        }
    }
}
