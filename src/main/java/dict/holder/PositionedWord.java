/*
 * Pairs a word with its index; the constructor's position argument becomes the public index field.
 */
package dict.holder;

public class PositionedWord {

    public int index;
    public String word;

    public PositionedWord(int position, String word) {
        this.index = position;
        this.word = word;
    }
}
