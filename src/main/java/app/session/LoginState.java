/*
 * Keeps two process-wide flags that reset fills from the current account. Until the first reset
 * both read false, their Java defaults.
 */
package app.session;

import com.bravano.vvportal.BaseApplication;

import model.AccountInfo;

/**
 * The sign-in state after a logout: whether the app must show the login (no account any more) or the account
 * binding before it can go on.
 */
public final class LoginState {

    private static boolean loginRequired;
    private static boolean bindRequired;

    private LoginState() {
    }

    /** Reads the state again from the current account. */
    public static void reset() {
        AccountInfo user = BaseApplication.instance.getUserInfo();
        loginRequired = user == null;
        // reset always clears the bind flag; it never sets it true.
        bindRequired = false;
    }

    public static boolean isLoginRequired() {
        return loginRequired;
    }

    public static boolean isBindRequired() {
        return bindRequired;
    }
}
