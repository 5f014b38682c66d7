/*
 * Holds an int index, set at construction and writable afterward through the public field.
 */
package dict.holder;

public class IndexHolder {
    public int index;
    public IndexHolder(int index) {
        this.index = index;
    }
}
