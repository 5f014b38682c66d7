/*
 * Immutable one-flag event; success is fixed at construction.
 */
package event;

/**
 * A payment ended; success tells whether the item is now paid.
 */
public class PayResultEvent {
    public final boolean success;

    public PayResultEvent(boolean success) {
        this.success = success;
    }
}
