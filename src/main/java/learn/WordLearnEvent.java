/*
 * An immutable message naming the user and the new group's time-based id.
 */
package learn;

/** A new learning group of words was made for the user; its id is the time it was made. */
public class WordLearnEvent {
    public final int userId;
    public final long timestamp;

    public WordLearnEvent(int userId, long timestamp) {
        this.userId = userId;
        this.timestamp = timestamp;
    }
}
