/*
 * Parses a JSON object from a JSONTokener into the inherited map and gives typed access to its
 * entries. Parsing keeps values as the tokener produces them (JSONObject, JSONArray, String, Long,
 * Boolean or NULL). The getters accept only those exact types, so a number written 1.5 stays a
 * String and getLong rejects it.
 */
package unnamed;

/** The JSON object of CMJSON: parsed from text with JSONTokener, read with typed getters. */
public class JSONObject extends JsonObject {
    /** JSON null: equals null and itself. */
    public static final Object NULL = new Object() {
        // Matching null lets valueToString and isNull treat this marker and a missing entry alike.
        public boolean equals(Object o) {
            return o == null || o == this;
        }

        public int hashCode() {
            return 0;
        }

        public String toString() {
            return "null";
        }
    };
    public static final Boolean TRUE = Boolean.TRUE;
    public static final Boolean FALSE = Boolean.FALSE;

    public JSONObject() {
    }

    public JSONObject(String source) throws JSONException {
        this(new JSONTokener(source));
    }

    JSONObject(JSONTokener x) throws JSONException {
        if (x.nextClean() != '{')
            throw x.syntaxError("A JSONObject text must begin with '{'");
        for (;;) {
            char c = x.nextClean();
            if (c == 0)
                throw x.syntaxError("A JSONObject text must end with '}'");
            if (c == '}')
                return;
            x.back();
            // Keys go through nextValue, so an unquoted key such as abc or 12 is accepted and
            // stored by its text; a later duplicate key replaces the earlier one.
            String key = x.nextValue().toString();
            if (x.nextClean() != ':')
                throw x.syntaxError("Expected a ':' after a key");
            map.put(key, x.nextValue());
            switch (x.nextClean()) {
            // Semicolons separate entries like commas, and a separator right before '}' is
            // accepted, so {"a":1,} parses.
            case ';':
            case ',':
                if (x.nextClean() == '}')
                    return;
                x.back();
                break;
            case '}':
                return;
            default:
                throw x.syntaxError("Expected a ',' or '}'");
            }
        }
    }

    public JSONObject put(String key, Object value) {
        // A null value deletes the key rather than storing it; use NULL to keep an explicit JSON
        // null.
        if (value == null)
            map.remove(key);
        else
            map.put(key, value);
        return this;
    }

    public JSONObject put(String key, long value) {
        return put(key, new Long(value));
    }

    public JSONObject put(String key, boolean value) {
        return put(key, value ? TRUE : FALSE);
    }

    private Object get(String key) throws JSONException {
        Object o = map.get(key);
        if (o == null)
            throw new JSONException("JSONObject[" + quote(key) + "] not found.");
        return o;
    }

    public boolean isNull(String key) {
        // True both for an explicit JSON null and for an absent key, since map.get gives null
        // there.
        return NULL.equals(map.get(key));
    }

    public JSONArray getJSONArray(String key) throws JSONException {
        Object o = get(key);
        if (o instanceof JSONArray)
            return (JSONArray) o;
        throw new JSONException("JSONObject[" + quote(key) + "] is not a JSONArray.");
    }

    public JSONObject getJSONObject(String key) throws JSONException {
        Object o = get(key);
        if (o instanceof JSONObject)
            return (JSONObject) o;
        throw new JSONException("JSONObject[" + quote(key) + "] is not a JSONObject.");
    }

    public boolean getBoolean(String key) throws JSONException {
        Object o = get(key);
        if (o instanceof Boolean)
            return ((Boolean) o).booleanValue();
        throw new JSONException("JSONObject[" + quote(key) + "] is not a Boolean.");
    }

    public long getLong(String key) throws JSONException {
        Object o = get(key);
        if (o instanceof Long)
            return ((Long) o).longValue();
        throw new JSONException("JSONObject[" + quote(key) + "] is not a number.");
    }

    public String getString(String key) throws JSONException {
        // Any stored type is turned to text: a Long 5 gives "5", and NULL gives "null".
        return get(key).toString();
    }
}
