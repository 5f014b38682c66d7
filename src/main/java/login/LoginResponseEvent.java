/*
 * Carries the server's sign-in answer, of which only the result code is kept.
 */
package login;

/** The answer of a sign-in (response.code 1: signed in). */
public class LoginResponseEvent {
    public final Response response;

    public LoginResponseEvent(Response response) {
        this.response = response;
    }

    public static class Response {
        public int code;
    }
}
