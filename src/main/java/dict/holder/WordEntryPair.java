/*
 * Pairs a QrEntity word with a BookInfo entry, both public and reassignable.
 */
package dict.holder;

public class WordEntryPair {
    public model.BookInfo entry;
    public model.QrEntity word;
    public WordEntryPair(model.QrEntity word, model.BookInfo entry) {
        this.word = word;
        this.entry = entry;
    }
}
