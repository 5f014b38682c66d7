/*
 * Holds one public boolean with no constructor, so it starts false until something assigns it.
 */
package dict.holder;

public class FlagHolder {
    public boolean flag;
}
