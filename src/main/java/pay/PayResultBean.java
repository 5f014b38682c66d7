/*
 * A payment result whose pay type is text, so it is compared with "20".
 */
package pay;

/**
 * The result of a payment; payType says what was paid for (20: a VIP membership).
 */
public class PayResultBean {
    public String payType;
}
