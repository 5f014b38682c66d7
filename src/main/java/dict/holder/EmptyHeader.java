/*
 * Declares an empty class with no fields or behavior beyond what Object supplies.
 */
package dict.holder;

public class EmptyHeader {
}
