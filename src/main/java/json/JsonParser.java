package json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses JSON text into the app's JSON wrappers.
 */
public final class JsonParser {

    private JsonParser() {
    }

    public static JsonObjectWrapper parseObject(String text) throws JSONException {
        return new JsonObjectWrapper(new JSONObject(text));
    }
}
