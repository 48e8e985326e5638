package unnamed;

/** The JSON error of CMJSON (JSONObject getters, parsing and writing). */
public class JSONException extends Exception {
    public JSONException(String message) {
        super(message);
    }
}
