package event;

/**
 * A page asks for the sign-in screen.
 */
public class LoginEvent {
}
