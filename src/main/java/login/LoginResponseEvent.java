package login;

/**
 * Posted when a sign-in has been answered; screens that show the user refresh on it.
 */
public class LoginResponseEvent {
}
