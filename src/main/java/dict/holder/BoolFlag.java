/*
 * Carries one boolean, fixed at construction and read through a public final field.
 */
package dict.holder;

public class BoolFlag {

    public final boolean flag;

    public BoolFlag(boolean flag) {
        this.flag = flag;
    }
}
