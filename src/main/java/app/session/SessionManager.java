/*
 * Process-wide singleton that works on the local copies of shelf items: it deletes downloaded
 * folders recursively and saves item states through ItemStore.
 */
package app.session;

import java.io.File;

import com.bravano.vvportal.BaseApplication;

import model.ItemExtra;
import auth.AuthSession;
import store.ItemStore;

/**
 * The local side of the user's items: their downloaded files and stored state.
 */
public final class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** Deletes the item's downloaded files; it is then not downloaded. */
    public void deleteLocal(ItemExtra item) {
        // The folder is download/<type>_<bookId> under the app's files dir; type 1 with bookId 42
        // gives download/1_42.
        delete(new File(BaseApplication.instance.getFilesDir(), "download/" + item.type + "_" + item.item.bookId));
        // Only the in-memory progress is reset here; nothing is saved to ItemStore.
        item.item.progress = 0;
    }

    /** The item's authorisation in the local auth data; this build keeps none for items taken off the shelf. */
    public void syncAuth(AuthSession session, ItemExtra item) {
    }

    /** Stores the item's state: paused (3) when its download was running, else none (0). */
    public void saveState(ItemExtra item, boolean wasRunning) {
        // A running download is stored as paused (3) so it can be resumed; anything else is stored
        // as 0.
        item.item.state = wasRunning ? 3 : 0;
        ItemStore.save(item);
    }

    private static void delete(File file) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children are deleted before their parent, since a directory must be empty to delete;
        // failures are not reported.
        file.delete();
    }
}
