package model;

/**
 * Base of the items a list can show: books (BookInfo) and groups or series (BookItem).
 */
public class BaseItem implements java.io.Serializable {

    // --- name and purchase states (VIP gifts) ---
    public String name;
    /** The item's purchase states (one per product the item is sold as). */
    public java.util.List<PurchaseState> purchases = new java.util.ArrayList<>();

    // --- (personal: QR codes) ---
    /** The price detail of the chosen purchase state. */
    public BookDetailListener priceDetail;
}
