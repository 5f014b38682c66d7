/*
 * A serializable price and purchase state of one item. Two flags come with getters; the goods
 * fields after them describe what is charged.
 */
package model;

/**
 * A book's price and purchase state as the server gives it.
 */
public class PurchaseState implements java.io.Serializable {
    /** Nothing is to be paid (free, or already bought). */
    public boolean free;
    /** The course can be bought lesson by lesson. */
    public boolean partBuy;

    public boolean isFree() {
        return free;
    }

    public boolean canPartBuy() {
        return partBuy;
    }

    // Goods prices and the products a purchase activates
    public int id;
    /** The price to pay, in yuan. */
    public int price;
    /** The listed price, in yuan. */
    public double amount;
    public int bookId;
    public int productId;
    public int productType;
    /** 11 a fixed price, 12 unitPrice x quantity. */
    public int chargeType;
    /**
     * With chargeType 12 the total is unitPrice times quantity; for example 9.9 x 3 = 29.7.
     */
    public double unitPrice;
    public int quantity;
}
