/*
 * Carries one int number, final once the constructor sets it.
 */
package dict.holder;

public class NumberHolder {
    public final int number;
    public NumberHolder(int number) {
        this.number = number;
    }
}
