/*
 * One row of a date filter; only type 1 counts as a year.
 */
package model;

/**
 * One row of a special's date filter: type 1 is a year, any other type a month.
 */
public class BookFilter {
    public int type;
    public String name;
}
