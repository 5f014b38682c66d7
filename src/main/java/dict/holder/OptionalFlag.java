/*
 * Unboxes a Boolean into a primitive flag; passing null throws NullPointerException during
 * construction.
 */
package dict.holder;

public class OptionalFlag {
    public boolean flag;
    public OptionalFlag(Boolean read) {
        flag = read;
    }
}
