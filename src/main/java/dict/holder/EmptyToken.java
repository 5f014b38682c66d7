/*
 * Declares an empty class with no members, usable only as a type or an identity-only instance.
 */
package dict.holder;

public class EmptyToken {
}
