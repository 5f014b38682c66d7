/*
 * Declares an empty class with no fields, so it stores no title or any other value.
 */
package dict.holder;

public class EmptyTitle {
}
