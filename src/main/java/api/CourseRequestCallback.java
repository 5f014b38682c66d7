/*
 * Lets one request report back once: either with the body and a map of extra data, or with the
 * failure, whose handler may itself throw encoding or JSON errors.
 */
package api;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Receives the answer of one server request: the raw body with a map (the sent parameters on the queued path,
 * the response headers on the RxRequests path), or the failure (null when there is none to tell).
 */
public interface CourseRequestCallback {

    void onResponse(String response, Map<String, String> headers);

    void onError(Throwable error) throws UnsupportedEncodingException, JSONException;
}
