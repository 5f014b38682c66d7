/*
 * Wraps an org.json object so that lookups answer with a default instead of throwing. A missing or
 * mistyped key gives 0, an empty string, or an empty wrapped object or array, and never null; only
 * get returns the raw value, which may be null. Nested objects and arrays come back wrapped again,
 * so chained lookups keep these defaults.
 */
package json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A JSON object with typed getters.
 */
public class JsonObjectWrapper {
    private final JSONObject object;

    public JsonObjectWrapper(JSONObject object) {
        this.object = object;
    }

    public JsonArray getArray(String key) {
        JSONArray array = object.optJSONArray(key);
        return new JsonArray(array != null ? array : new JSONArray());
    }

    public String getString(String key) {
        return object.optString(key);
    }

    public Object get(String key) {
        return object.opt(key);
    }

    public JsonObjectWrapper getJSONObject(String key) {
        JSONObject child = object.optJSONObject(key);
        return new JsonObjectWrapper(child != null ? child : new JSONObject());
    }

    public JsonArray getJSONArray(String key) {
        return getArray(key);
    }

    @Override
    public String toString() {
        return String.valueOf(object);
    }

    /** The int under the key (a number or numeric string); 0 if none. */
    public int getIntValue(String key) {
        return object.optInt(key);
    }

    public int getInt(String key) {
        return object.optInt(key);
    }
}
