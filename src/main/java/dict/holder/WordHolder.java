/*
 * Keeps a word and its count; the reading argument is accepted but not stored.
 */
package dict.holder;

public class WordHolder {
    public String word;
    public int count;
    public WordHolder(String word, String reading, int count) {
        this.word = word;
        this.count = count;
    }
}
