/*
 * Declares an empty class with no state; instances hold nothing beyond what Object provides.
 */
package dict.holder;

public class EmptyEntry {
}
