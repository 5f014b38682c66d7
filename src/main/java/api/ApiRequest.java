package api;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * One queued server request: a Volley string request whose form parameters (method 1, POST) are the given map.
 */
public class ApiRequest extends StringRequest {

    private final HashMap<String, String> params;

    public ApiRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                      HashMap<String, String> params) {
        super(method, url, listener, errorListener);
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
