package json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses JSON text into the app's wrappers.
 */
public class JsonParser {

    /** The object in the text; an empty object if the text is no JSON object. */
    public static JsonObjectWrapper parse(String text) {
        try {
            return new JsonObjectWrapper(new JSONObject(text));
        } catch (JSONException | NullPointerException e) {
            return new JsonObjectWrapper(new JSONObject());
        }
    }

    /** The object in the text; throws if the text is no JSON object. */
    public static JsonObjectWrapper parseObject(String text) throws JSONException {
        return new JsonObjectWrapper(new JSONObject(text));
    }
}
