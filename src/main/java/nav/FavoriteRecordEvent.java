/*
 * An event that carries the favourites tab to open, fixed at construction.
 */
package nav;

/**
 * Asks the host to show the favourites record, on the given tab.
 */
public class FavoriteRecordEvent {
    public final int tab;

    public FavoriteRecordEvent(int tab) {
        this.tab = tab;
    }
}
