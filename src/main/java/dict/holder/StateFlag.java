/*
 * Holds a mutable boolean flag initialized from the selected argument.
 */
package dict.holder;

public class StateFlag {
    public boolean flag;

    public StateFlag(boolean selected) {
        this.flag = selected;
    }
}
