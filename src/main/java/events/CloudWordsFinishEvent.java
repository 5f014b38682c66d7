package events;

/** The word book's cloud progress is merged into its local database. */
public class CloudWordsFinishEvent {
}
