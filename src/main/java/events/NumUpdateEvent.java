package events;

/** The word book's learned and unlearned counts changed. */
public class NumUpdateEvent {
}
