package event;

/** The outcome of a payment. */
public class PayResultEvent {
    public final boolean success;

    public PayResultEvent(boolean success) {
        this.success = success;
    }
}
