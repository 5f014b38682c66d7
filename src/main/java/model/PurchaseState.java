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
}
