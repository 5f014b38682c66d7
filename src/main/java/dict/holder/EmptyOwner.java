/*
 * Declares an empty class with no members, carrying no data beyond its type.
 */
package dict.holder;

public class EmptyOwner {
}
