/*
 * A plain message record with a title, content and a read-state code.
 */
package model;

/**
 * A message of the user's message list; readState 2 is read.
 */
public class Book {
    public String title;
    public String content;
    public int readState;
}
