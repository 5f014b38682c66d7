/*
 * Wraps one series for a series page, its header and books included.
 */
package model;

/**
 * A series as a series page shows it (its header and its books).
 */
public class PayResultInfo {
    public BookItem series;
}
