package login;

/**
 * Posted when a sign-in has been answered; screens that show the user refresh on it.
 */
public class LoginResponseEvent {

    // --- (personal) ---
    /** The answer: code 1 is a successful sign-in. */
    public final Response response;

    public LoginResponseEvent(int code) {
        response = new Response(code);
    }

    public static class Response {
        public final int code;

        public Response(int code) {
            this.code = code;
        }
    }
}
