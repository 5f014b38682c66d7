/*
 * Wraps one LinkInfo in a public field that callers can read or replace.
 */
package dict.holder;

public class LinkHolder {
    public model.LinkInfo link;
    public LinkHolder(model.LinkInfo link) {
        this.link = link;
    }
}
