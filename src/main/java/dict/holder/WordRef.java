/*
 * Wraps one QrEntity word in a public reassignable field.
 */
package dict.holder;

public class WordRef {
    public model.QrEntity word;
    public WordRef(model.QrEntity word) {
        this.word = word;
    }
}
