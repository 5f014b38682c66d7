/*
 * A bought book's name, paid price and discount, all kept as text.
 */
package model;

/**
 * A book the user has bought, with the price paid and its discount.
 */
public class PurchaseBook {
    public String name;
    public String price;
    public String discount;
}
