/*
 * Keeps one ClientSession shared by all holders through a count. Each open must be paired with a
 * close, and the session is dropped only when the last holder closes.
 */
package storage;

/**
 * Opens and closes the app's local data session; one session is shared while it is open.
 */
public final class DbManager {

    private static final DbManager INSTANCE = new DbManager();

    private ClientSession session;
    private int openCount;

    public static DbManager getInstance() {
        return INSTANCE;
    }

    public synchronized ClientSession open() {
        // Only the first open (count going from 0 to 1) creates the session; later opens get that
        // same object.
        if (openCount++ == 0) {
            session = new ClientSession();
        }
        return session;
    }

    public synchronized void close() {
        if (openCount > 0 && --openCount == 0) {
            session = null;
        }
    }
}
