/*
 * Immutable message for a block's "more" tap. It carries the group's id and identifier, its
 * owner's id and identifier, the page and title to open with, and the block the tap came from, all
 * fixed by the constructor.
 */
package dict.holder;

import model.BookBlock;

/**
 * A tap on a block's "more": the group whose full list is to open, and the block.
 */
public class MoreClickEvent {
    public final int id;
    public final String identifier;
    public final int ownerId;
    public final String ownerIdentifier;
    public final int page;
    public final String title;
    public final BookBlock section;

    public MoreClickEvent(int id, String identifier, int ownerId, String ownerIdentifier, int page, String title, BookBlock section) {
        this.id = id;
        this.identifier = identifier;
        this.ownerId = ownerId;
        this.ownerIdentifier = ownerIdentifier;
        this.page = page;
        this.title = title;
        this.section = section;
    }
}
