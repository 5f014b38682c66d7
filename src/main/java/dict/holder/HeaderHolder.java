/*
 * Wraps one model.Book header in a public field that callers can reassign.
 */
package dict.holder;

public class HeaderHolder {
    public model.Book header;
    public HeaderHolder(model.Book header) {
        this.header = header;
    }
}
