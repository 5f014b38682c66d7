/*
 * Declares an empty class with no fields or methods; instances hold no record data.
 */
package dict.holder;

public class EmptyRecord {
}
