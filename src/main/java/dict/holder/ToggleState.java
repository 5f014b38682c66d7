/*
 * Holds a mutable enabled flag that callers may flip through the public field.
 */
package dict.holder;

public class ToggleState {
    public boolean enabled;
    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }
}
