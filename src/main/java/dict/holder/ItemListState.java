/*
 * Holds the caller's ClassroomItem list by reference, not as a copy, in a public field.
 */
package dict.holder;

import java.util.List;

public class ItemListState {
    public List<classroom.ClassroomItem> items;
    public ItemListState(List<classroom.ClassroomItem> allItems) {
        this.items = allItems;
    }
}
