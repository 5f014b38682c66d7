/*
 * Holds an enabled flag plus optional title and subtitle; the one-argument constructor leaves both
 * strings null, and the three-argument form chains to it before setting them.
 */
package dict.holder;

public class LabelState {
    public boolean enabled;
    public String title;
    public String subtitle;

    public LabelState(boolean enabled) {
        this.enabled = enabled;
    }

    public LabelState(boolean enabled, String title, String subtitle) {
        this(enabled);
        this.title = title;
        this.subtitle = subtitle;
    }
}
