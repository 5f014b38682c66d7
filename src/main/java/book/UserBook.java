/*
 * Pairs two ids with a count. Equality and hashing use only the two ids, so a lookup by ids finds
 * an entry whatever count it holds.
 */
package book;

import java.util.Objects;

/**
 * A book and its parent book with a count, as kept in the settings' "user_book_prefs" list (Gson).
 */
public class UserBook {

    private String bookId;
    private String pBookId;
    private int count;

    public String getBookId() {
        return bookId;
    }

    public String getPBookId() {
        return pBookId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    // Written by WordBookTrial: the user's id is kept as bookId and the word book's id as pBookId
    // (AppPreferences.getUserBookCount(userId, bookId)), the trial seconds as count

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setPBookId(String pBookId) {
        this.pBookId = pBookId;
    }

    /** The same book under the same parent, whatever the count. */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof UserBook)) {
            return false;
        }
        UserBook other = (UserBook) o;
        // Example: ("u1","b2",30) equals ("u1","b2",0); two null ids also match, since
        // Objects.equals treats null as equal to null.
        return Objects.equals(bookId, other.bookId) && Objects.equals(pBookId, other.pBookId);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal objects always hash alike.
        return Objects.hash(bookId, pBookId);
    }
}
