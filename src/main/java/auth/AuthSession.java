/*
 * Holds the account that was signed in when its session was first opened.
 */
package auth;

import model.AccountInfo;

/** An open data session of the signed-in account. */
public class AuthSession {
    public final AccountInfo user;

    AuthSession(AccountInfo user) {
        this.user = user;
    }
}
