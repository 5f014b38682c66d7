/*
 * Carries an enabled flag that cannot change after construction.
 */
package dict.holder;

public class ModeState {
    public final boolean enabled;
    public ModeState(boolean enabled) {
        this.enabled = enabled;
    }
}
