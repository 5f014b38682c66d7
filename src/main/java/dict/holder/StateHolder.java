/*
 * Wraps one BookDetail state in a public final field.
 */
package dict.holder;

public class StateHolder {
    public final model.BookDetail state;
    public StateHolder(model.BookDetail state) {
        this.state = state;
    }
}
