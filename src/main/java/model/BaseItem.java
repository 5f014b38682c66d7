package model;

/**
 * Base of the items a list can show: books (BookInfo) and groups or series (BookItem).
 */
public class BaseItem implements java.io.Serializable {
}
