/*
 * Reads the device's look-up history through the SQLite helper it is given. The rows go through
 * QueryIndexDao.read, so the SELECT must list item_id, word_id and display_word in that order; the
 * rows come back ordered by item_id.
 */
package localdao;

import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

import localentity.QueryIndexItem;

/**
 * The words looked up on this device (DatabaseDictLocal's local_query).
 */
public class LocalQueryDao {

    private final SQLiteOpenHelper helper;

    public LocalQueryDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /** Every row, in a list the caller may add to. */
    public List<QueryIndexItem> getAll() {
        return QueryIndexDao.read(helper.getReadableDatabase().rawQuery("SELECT item_id, word_id, display_word FROM local_query ORDER BY item_id", null));
    }
}
