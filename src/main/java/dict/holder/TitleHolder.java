/*
 * Keeps a title string privately and exposes it only through getTitle.
 */
package dict.holder;

public class TitleHolder {
    private String title;
    public TitleHolder(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
    }
}
