/*
 * A single process-wide instance, created eagerly when the class loads. Its cancel call always
 * answers false, so callers never see a running download stopped.
 */
package download;

import model.ItemExtra;

/**
 * The shelf's downloads. Nothing in this build starts one, so there is never one running to stop.
 */
public final class DownloadController {

    private static final DownloadController INSTANCE = new DownloadController();

    public static DownloadController getInstance() {
        return INSTANCE;
    }

    /** Stops the item's download; true when one was running. */
    public boolean cancelTask(ItemExtra item) {
        return false;
    }
}
