/*
 * Declares an empty class with no members; instances are distinguishable only by identity.
 */
package dict.holder;

public class EmptyLabel {
}
