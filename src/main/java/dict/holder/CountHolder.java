/*
 * Holds an int count that the constructor sets and callers may change through the public field.
 */
package dict.holder;

public class CountHolder {
    public int count;
    public CountHolder(int count) {
        this.count = count;
    }
}
