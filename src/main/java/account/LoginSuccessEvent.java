/*
 * Carries one sign-in outcome; false means it ended without a signed-in user.
 */
package account;

/**
 * A sign-in finished; success tells whether the user is now signed in.
 */
public class LoginSuccessEvent {
    public final boolean success;

    public LoginSuccessEvent(boolean success) {
        this.success = success;
    }
}
