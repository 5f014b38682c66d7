package model;

/**
 * The price detail of a book or series, as its header shows it.
 */
public class BookDetailListener {
    public double price;
}
