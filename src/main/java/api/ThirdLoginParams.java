/*
 * Pairs a URL with a map of form parameters; the URL can be reassigned later, while the map
 * reference stays fixed.
 */
package api;

import java.util.HashMap;

/**
 * A request that carries its own endpoint: the form parameters and the URL they are posted to.
 */
public class ThirdLoginParams {

    private String url;
    private final HashMap<String, String> params;

    public ThirdLoginParams(String url, HashMap<String, String> params) {
        this.url = url;
        this.params = params;
    }

    public HashMap<String, String> getParams() {
        // Returns the stored map itself, so edits made by a caller change this request's
        // parameters.
        return params;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
