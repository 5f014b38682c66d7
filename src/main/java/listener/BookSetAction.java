/*
 * Asks the host to open a block's full list at a given page and with a given title.
 */
package listener;

import model.BookBlock;

/**
 * Opens the full list of a block's group ("more").
 */
public interface BookSetAction {
    void openMoreList(int id, String identifier, int ownerId, String ownerIdentifier, int page, String title, BookBlock section);
}
