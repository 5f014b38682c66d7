/*
 * Immutable pairing of a BookDetail state with a menu CategoryNode link, both set once.
 */
package dict.holder;

public class StateLink {
    public final model.BookDetail state;
    public final menu.CategoryNode link;
    public StateLink(model.BookDetail state, menu.CategoryNode link) {
        this.state = state;
        this.link = link;
    }
}
