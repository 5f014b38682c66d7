package pay;

/**
 * Posted when an order has been paid; the VIP centre then activates the plan's gifts.
 */
public class BuySuccessEvent {
}
