/*
 * Keeps server books in a device table and runs queries on it. Every call opens a fresh helper and
 * closes it when done, inside a lock on the class. All instances therefore take turns on the
 * database file.
 */
package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravano.vvportal.BaseApplication;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A session on the app's local data; the cache timers read their times through it.
 */
public class ClientSession {

    // The books the app received from the server, kept on the device

    /** The device's book table: each book's id, name and vip_type, and the book's JSON as the server sent it. */
    private static final class BookDatabase extends SQLiteOpenHelper {

        BookDatabase(Context context) {
            // Version 1 with an empty upgrade step, so a version change keeps the old table as it
            // is.
            super(context, "books.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // id is the primary key, which is what lets saveBook replace a book by its id.
            db.execSQL("CREATE TABLE book (id INTEGER PRIMARY KEY, name TEXT, vip_type INTEGER, json TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /** Keeps a book of a server answer; a later answer with the same id replaces it. */
    public void saveBook(JSONObject json) {
        ContentValues values = new ContentValues();
        // A JSON book without an id is stored under 0, so such books replace one another.
        values.put("id", json.optInt("id"));
        values.put("name", json.optString("name"));
        values.put("vip_type", json.optInt("vip_type"));
        // The whole object is stored as text, so readers can rebuild it from the table.
        values.put("json", json.toString());
        synchronized (ClientSession.class) {
            BookDatabase database = new BookDatabase(BaseApplication.instance);
            try {
                database.getWritableDatabase().insertWithOnConflict("book", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            } finally {
                // Closing in finally releases the database even when the insert throws.
                database.close();
            }
        }
    }

    /** The first column of each row of a query on the kept books, its values given as the args. */
    public ArrayList<String> queryBooks(String sql, String[] args) {
        ArrayList<String> rows = new ArrayList<>();
        synchronized (ClientSession.class) {
            BookDatabase database = new BookDatabase(BaseApplication.instance);
            // Example: "SELECT json FROM book WHERE vip_type = ?" with {"1"} returns the JSON text
            // of each vip_type 1 book. The cursor closes before the helper does.
            try (Cursor cursor = database.getReadableDatabase().rawQuery(sql, args)) {
                while (cursor.moveToNext()) {
                    rows.add(cursor.getString(0));
                }
            } finally {
                database.close();
            }
        }
        return rows;
    }
}
