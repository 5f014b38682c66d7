/*
 * Declares an empty class with no members, so it is useful only as a type or marker.
 */
package dict.holder;

public class EmptyGroup {
}
