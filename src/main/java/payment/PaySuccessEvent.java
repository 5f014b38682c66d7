/*
 * A payment event that carries the result bean; result stays null until set.
 */
package payment;

/**
 * Posted when a payment has gone through; screens that show the user's state refresh on it.
 */
public class PaySuccessEvent {

    public pay.PayResultBean result;
}
