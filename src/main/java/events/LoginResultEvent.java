/*
 * Immutable event; its single flag tells handlers whether a third party signed in.
 */
package events;

/** A sign-in has landed: the account is the app's user. */
public class LoginResultEvent {
    public final boolean isThirdPartyLogin;

    public LoginResultEvent(boolean isThirdPartyLogin) {
        this.isThirdPartyLogin = isThirdPartyLogin;
    }
}
