/*
 * A serializable holder of one price, together with the purchase state and id it belongs to.
 */
package model;

/**
 * The price detail of a book or series, as its header shows it.
 */
public class BookDetailListener implements java.io.Serializable {
    public double price;

    // QR codes
    /** The id of the purchase state the price is for, and that state. */
    public int priceId;
    public PurchaseState purchaseState;
}
