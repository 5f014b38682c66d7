/*
 * Declares an empty class with no fields or methods, so its instances carry no data and differ
 * only by identity.
 */
package dict.holder;

public class EmptyCount {
}
