/*
 * Two extra texts keyed by book id, read from a block's extra JSON.
 */
package model;

/**
 * Extra texts for one book of a block, from the block's extra JSON.
 */
public class ExtraItem {
    public int bookId;
    public String primaryExtra;
    public String secondaryExtra;
}
