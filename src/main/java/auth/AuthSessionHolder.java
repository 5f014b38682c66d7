/*
 * Reference-counts one shared session: the first open captures the current user, later opens
 * return that same object, and the matching final close drops it.
 */
package auth;

import com.bravano.vvportal.BaseApplication;

/** Opens and closes the signed-in account's data session; opens nest, the last close ends it. */
public class AuthSessionHolder {
    private static final AuthSessionHolder INSTANCE = new AuthSessionHolder();

    private AuthSession session;
    private int opened;

    public static AuthSessionHolder getInstance() {
        return INSTANCE;
    }

    public synchronized AuthSession open() {
        // Example: open, open, close leaves opened at 1 and the session kept; a second close
        // reaches 0 and clears it.
        if (opened++ == 0) {
            session = new AuthSession(BaseApplication.instance.getUserInfo());
        }
        return session;
    }

    public synchronized void close() {
        // A close with nothing open is ignored, so the count never goes below zero.
        if (opened > 0 && --opened == 0) {
            session = null;
        }
    }
}
