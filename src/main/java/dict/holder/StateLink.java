package dict.holder;

public class StateLink {
    public final model.BookDetail state;
    public final lesson.CategoryNode link;
    /**
     * Both references are final, and neither is checked for null.
     */
    public StateLink(model.BookDetail state, lesson.CategoryNode link) {
        this.state = state;
        this.link = link;
    }
}
