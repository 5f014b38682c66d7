package storage;

/**
 * Opens and closes the authorisation session; one session is shared while it is open.
 */
public final class AuthSessionHolder {

    private static final AuthSessionHolder INSTANCE = new AuthSessionHolder();

    private AuthSession session;
    private int openCount;

    public static AuthSessionHolder getInstance() {
        return INSTANCE;
    }

    public synchronized AuthSession open() {
        if (openCount++ == 0) {
            session = new AuthSession();
        }
        return session;
    }

    public synchronized void close() {
        if (openCount > 0 && --openCount == 0) {
            session = null;
        }
    }
}
