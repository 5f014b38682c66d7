/*
 * Wraps a boxed Boolean, so the stored value may be null, and exposes it read-only.
 */
package dict.holder;

public class BooleanHolder {
    private Boolean value;

    public BooleanHolder(Boolean value) {
        this.value = value;
    }

    public Boolean getValue() {
        return value;
    }
}
