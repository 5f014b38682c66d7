/*
 * Read-only row of a word, its BookDetail state and an int position; the constructor maps value to
 * word and pos to position, and only getters are exposed, so nothing changes after construction.
 */
package dict.holder;

public class QueryRow {
    private final String word;
    private final model.BookDetail state;
    private int position;

    public QueryRow(String value, model.BookDetail state, int pos) {
        this.word = value;
        this.state = state;
        this.position = pos;
    }

    public model.BookDetail getState() {
        return state;
    }

    public int getPosition() {
        return position;
    }

    public String getWord() {
        return word;
    }
}
