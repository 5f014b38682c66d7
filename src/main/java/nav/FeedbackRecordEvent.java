package nav;

/**
 * Asks the host to show the feedback record.
 */
public class FeedbackRecordEvent {
}
