package download;

import java.util.HashMap;
import java.util.Map;

import model.ItemExtra;

/**
 * The shelf's running downloads, by type and book id.
 */
public final class DownloadController {

    private static final DownloadController INSTANCE = new DownloadController();

    private final Map<String, Thread> tasks = new HashMap<>();

    public static DownloadController getInstance() {
        return INSTANCE;
    }

    /** Stops the item's download; true when one was running. */
    public synchronized boolean cancelTask(ItemExtra item) {
        Thread task = tasks.remove(item.type + "_" + item.item.bookId);
        if (task == null) {
            return false;
        }
        task.interrupt();
        return true;
    }
}
