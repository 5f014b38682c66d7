package event;

/**
 * Asks the course detail to collapse its top bar.
 */
public class HideTopBarEvent {
}
