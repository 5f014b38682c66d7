package login;

/** The answer of a sign-in (response.code 1: signed in). */
public class LoginResponseEvent {
    public Response response;

    public static class Response {
        public int code;
    }
}
