/*
 * A name and value pair the server adds to a book's detail.
 */
package model;

/**
 * A field of a book's detail that the server defines ("主讲：张老师").
 */
public class CustomField {
    public String name;
    public String value;
}
