package storage;

/**
 * Hands out the session on the app's local data; each openSession is matched by a release.
 */
public class DbManager {
    private static final DbManager instance = new DbManager();
    private final ClientSession session = new ClientSession();
    private int open;

    public static DbManager getInstance() {
        return instance;
    }

    public synchronized ClientSession openSession() {
        open++;
        return session;
    }

    public synchronized void release() {
        if (open > 0) open--;
    }
}
