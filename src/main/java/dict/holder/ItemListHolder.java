/*
 * Wraps a PurchaseBook list; the constructor ends up keeping the caller's list itself, so changes
 * through either reference show in both.
 */
package dict.holder;

import java.util.ArrayList;

public class ItemListHolder {
    public ArrayList<model.PurchaseBook> items;

    public ItemListHolder(ArrayList<model.PurchaseBook> data) {
        this.items = new ArrayList<>();
        this.items = data;
    }
}
