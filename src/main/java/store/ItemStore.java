/*
 * Writes one shelf row's state and progress into the private "shelf_items" preferences.
 */
package store;

import android.content.Context;

import com.bravano.vvportal.BaseApplication;

import model.ItemExtra;

/**
 * Keeps the shelf rows' download state and progress, by type and book id.
 */
public final class ItemStore {

    private ItemStore() {
    }

    public static void save(ItemExtra item) {
        // Type 3 and book 42 give the key "3_42", and the value joins state and progress with a
        // comma; apply writes in the background.
        BaseApplication.instance.getSharedPreferences("shelf_items", Context.MODE_PRIVATE).edit()
                .putString(item.type + "_" + item.item.bookId, item.item.state + "," + item.item.progress)
                .apply();
    }
}
