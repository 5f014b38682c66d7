/*
 * Caches the query index's top words in SQLite: clear empties the table, insertAll writes a batch,
 * and getWords reads back those with the lowest item ids. read turns a cursor into items, is
 * shared with LocalQueryDao and depends on the column positions.
 */
package localdao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import localentity.QueryIndexItem;

/**
 * The local cache of the query index's top words (DatabaseDictLocal's query_index).
 */
public class QueryIndexDao {

    private final SQLiteOpenHelper helper;

    public QueryIndexDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public void clear() {
        helper.getWritableDatabase().delete("query_index", null, null);
    }

    public void insertAll(List<QueryIndexItem> items) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (QueryIndexItem item : items) {
            ContentValues values = new ContentValues();
            values.put("item_id", item.itemId);
            values.put("word_id", item.wordId);
            values.put("display_word", item.displayWord);
            // CONFLICT_REPLACE replaces a row that clashes on a unique key instead of failing.
            // Each row is its own statement, so a failure midway keeps the rows already written.
            db.insertWithOnConflict("query_index", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /** The first limit cached words. */
    public List<QueryIndexItem> getWords(int limit) {
        return read(helper.getReadableDatabase().rawQuery("SELECT item_id, word_id, display_word FROM query_index ORDER BY item_id LIMIT ?",
                new String[]{String.valueOf(limit)}));
    }

    static List<QueryIndexItem> read(Cursor c) {
        List<QueryIndexItem> list = new ArrayList<>();
        // try-with-resources closes the cursor even when a read throws.
        try (Cursor cursor = c) {
            while (cursor.moveToNext()) {
                QueryIndexItem item = new QueryIndexItem();
                item.itemId = cursor.getLong(0);
                item.wordId = cursor.getLong(1);
                item.displayWord = cursor.getString(2);
                list.add(item);
            }
        }
        return list;
    }
}
