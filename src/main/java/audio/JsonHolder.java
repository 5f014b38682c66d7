/*
 * Wraps one JSONObject in a public field, adding no behavior.
 */
package audio;

import org.json.JSONObject;

public class JsonHolder {
    public JSONObject json;

    public JsonHolder(JSONObject json){
        this.json = json;
    }
}
