/*
 * Pairs a BookInfo entry with an int score; note that the constructor takes score first, then
 * entry.
 */
package dict.holder;

public class ScoredEntry {

    public model.BookInfo entry;
    public int score;

    public ScoredEntry(int score, model.BookInfo entry) {
        this.entry = entry;
        this.score = score;
    }
}
