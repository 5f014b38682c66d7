/*
 * Declares an empty class with no fields or methods, so it stores no name or other data.
 */
package dict.holder;

public class EmptyNamed {
}
