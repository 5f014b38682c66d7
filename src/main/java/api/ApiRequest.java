/*
 * Wraps a Volley string request so that its form body comes from a map the caller owns. Before the
 * body is parsed, it copies the response headers back into that same map.
 */
package api;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One queued server request: a Volley string request whose form parameters (method 1, POST) are the given map.
 */
public class ApiRequest extends StringRequest {

    /**
     * This is the caller's own map, not a copy, so headers added on response are visible to
     * whoever holds it. With null, no form body is sent and no headers are recorded.
     */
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

    // Response headers

    /**
     * The answer's headers (e.g. X-DT, the type and page of a search page) join the map that the callback gets
     * back, under upper-case names (header names have no case; servers may send X-Dt), so callers read them from it.
     */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        if (params != null && response.headers != null) {
            for (Map.Entry<String, String> header : response.headers.entrySet()) {
                // Locale.ROOT keeps the upper-casing the same on every device locale. For example,
                // "X-Dt" is always stored as "X-DT".
                params.put(header.getKey().toUpperCase(Locale.ROOT), header.getValue());
            }
        }
        return super.parseNetworkResponse(response);
    }
}
