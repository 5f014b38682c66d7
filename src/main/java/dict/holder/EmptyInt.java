/*
 * Declares an empty class with no fields, so an instance holds no value despite any numeric
 * connotation.
 */
package dict.holder;

public class EmptyInt {
}
