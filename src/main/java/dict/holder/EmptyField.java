/*
 * Declares an empty class with no fields or methods, so instances carry no data of their own.
 */
package dict.holder;

public class EmptyField {
}
