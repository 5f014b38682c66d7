/*
 * Declares an empty class with no fields or methods, usable only as a type or an identity-only
 * instance.
 */
package dict.holder;

public class EmptyCounter {
}
