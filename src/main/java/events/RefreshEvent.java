package events;

/** The open screens reload their data. */
public class RefreshEvent {
}
