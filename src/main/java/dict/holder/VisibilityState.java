/*
 * Pairs a reassignable BookBlock group with a visible flag fixed at construction.
 */
package dict.holder;

public class VisibilityState {

    public model.BookBlock group;
    public final boolean visible;

    public VisibilityState(model.BookBlock group, boolean visible) {
        this.group = group;
        this.visible = visible;
    }
}
