/*
 * Pairs a reassignable name with a BookDetail state that stays fixed after construction.
 */
package dict.holder;

public class NamedState {
    public String name;
    public final model.BookDetail state;

    public NamedState(String name, model.BookDetail state) {
        this.name = name;
        this.state = state;
    }
}
