package payment;

/**
 * Posted when a payment has gone through; screens that show the user's state refresh on it.
 */
public class PaySuccessEvent {

    // --- (personal) ---
    public pay.PayResultBean result;
}
