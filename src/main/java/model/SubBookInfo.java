/*
 * Holds only the name of a book read within a course.
 */
package model;

/** The book a class reads within a course. */
public class SubBookInfo {
    public String name;
}
