/*
 * The response is kept as a plain Object, so a reader must cast it before use.
 */
package events;

/** The answer of a QQ sign-in (the SDK's login listener): its response, a JSONObject with openid, access_token and expires_in. */
public class QqAuthResult {
    public final Object response;

    public QqAuthResult(Object response) {
        this.response = response;
    }
}
