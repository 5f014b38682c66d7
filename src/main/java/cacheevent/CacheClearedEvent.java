package cacheevent;

/**
 * Posted when the app's cache has been cleared.
 */
public class CacheClearedEvent {
}
