/*
 * Wraps a single mutable boolean that callers read and overwrite directly.
 */
package dict.holder;

public class BoolHolder {
    public boolean value;
    public BoolHolder(boolean value) {
        this.value = value;
    }
}
