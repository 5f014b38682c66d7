/*
 * Wraps an org.json array. getObject uses optJSONObject, so an index out of range or an item that
 * is not an object yields a wrapper around null instead of an exception.
 */
package json;

import org.json.JSONArray;

/**
 * A JSON array whose items are read as JsonObjectWrapper.
 */
public class JsonArray {
    private final JSONArray array;

    public JsonArray(JSONArray array) {
        this.array = array;
    }

    public int size() {
        return array.length();
    }

    public JsonObjectWrapper getObject(int index) {
        return new JsonObjectWrapper(array.optJSONObject(index));
    }

    @Override
    public String toString() {
        return String.valueOf(array);
    }
}
