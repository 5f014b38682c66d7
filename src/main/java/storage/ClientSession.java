package storage;

/**
 * A session on the app's local data; the cache timers read their times through it.
 */
public class ClientSession {
}
