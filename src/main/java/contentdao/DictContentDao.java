/*
 * Runs read queries on a dictionary content database supplied by the caller: a top-N listing of
 * the query index joined to display words, a single-row search, and a row count. The nested
 * Program adapter lets a SimpleSQLiteQuery bind its arguments onto the framework's SQLiteProgram,
 * so search can take androidx query objects while using a plain SQLiteDatabase. Every cursor is
 * closed by try-with-resources, but this class never closes the database itself.
 */
package contentdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;

import java.util.ArrayList;
import java.util.List;

import contentresult.WordEntry;
import localentity.QueryIndexItem;

/**
 * Reads of the dictionary's content database (DatabaseDictNewContent).
 */
public class DictContentDao {

    private final SQLiteDatabase db;

    public DictContentDao(SQLiteDatabase db) {
        this.db = db;
    }

    /** The first words of the query index; args[0] is how many. */
    public List<QueryIndexItem> getTopWords(Integer[] args) {
        List<QueryIndexItem> list = new ArrayList<>();
        // Only entries with item_type 0 are listed, in item_id order, each paired with its display
        // text through display_id. args[0] caps the number of rows, so args needs at least one
        // element.
        try (Cursor c = db.rawQuery("SELECT q.item_id, q.word_id, d.display_word FROM t_query_index AS q, t_display_word AS d"
                + " WHERE q.display_id = d.display_id AND q.item_type = 0 ORDER BY q.item_id LIMIT ?", new String[]{String.valueOf(args[0])})) {
            while (c.moveToNext()) {
                QueryIndexItem item = new QueryIndexItem();
                item.itemId = c.getLong(0);
                item.wordId = c.getLong(1);
                item.displayWord = c.getString(2);
                list.add(item);
            }
        }
        return list;
    }

    /** The first entry the query finds (its columns as in DictDataManager's search), or null. */
    public WordEntry search(SimpleSQLiteQuery query) {
        // rawQueryWithFactory hands the compiled program to the factory before the cursor runs, so
        // the query's arguments are bound here. That is why the selection-args parameter is null.
        try (Cursor c = db.rawQueryWithFactory((database, driver, table, program) -> {
            query.bindTo(new Program(program));
            return new SQLiteCursor(driver, table, program);
        }, query.getSql(), null, null)) {
            // When nothing matches, the method returns null rather than an empty entry.
            if (!c.moveToFirst()) {
                return null;
            }
            WordEntry entry = new WordEntry();
            // Columns are read by position, so the query's SQL must select, in order, item id,
            // word id, display word, data offset, data size, file name and id.
            entry.itemId = c.getLong(0);
            entry.wordId = c.getLong(1);
            entry.displayWord = c.getString(2);
            entry.dataOffset = c.getLong(3);
            entry.dataSize = c.getInt(4);
            entry.fileName = c.getString(5);
            entry.id = c.getLong(6);
            return entry;
        }
    }

    public int count() {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM t_query_index", null)) {
            // COUNT(*) always yields one row; the 0 fallback covers only an empty cursor.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** Binds a SimpleSQLiteQuery's arguments to the framework's query. */
    private static class Program implements SupportSQLiteProgram {
        private final SQLiteProgram program;

        Program(SQLiteProgram program) {
            this.program = program;
        }

        @Override
        public void bindNull(int index) {
            program.bindNull(index);
        }

        @Override
        public void bindLong(int index, long value) {
            program.bindLong(index, value);
        }

        @Override
        public void bindDouble(int index, double value) {
            program.bindDouble(index, value);
        }

        @Override
        public void bindString(int index, String value) {
            program.bindString(index, value);
        }

        @Override
        public void bindBlob(int index, byte[] value) {
            program.bindBlob(index, value);
        }

        @Override
        public void clearBindings() {
            program.clearBindings();
        }

        /**
         * Left empty so that binding never closes the program the cursor still uses.
         */
        @Override
        public void close() {
        }
    }
}
