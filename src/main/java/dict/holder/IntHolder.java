/*
 * Holds an int privately and exposes it read-only through getValue; there is no setter.
 */
package dict.holder;

public class IntHolder {
    private int value;
    public IntHolder(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
