package events;

/** The word book's cloud progress could not be loaded. */
public class CloudSyncFailEvent {
}
