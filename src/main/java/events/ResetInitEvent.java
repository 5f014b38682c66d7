package events;

/** The word book's data was set up again (its progress reset). */
public class ResetInitEvent {
}
