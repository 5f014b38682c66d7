/*
 * Reads hot words from a SQLite table through the helper it is given. The package-level read turns
 * any cursor of id then word into beans; the local table's reader shares it.
 */
package hotworddao;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravano.vvportal.dict.main.data.bean.HotWord;

import java.util.ArrayList;
import java.util.List;

/**
 * The dictionary's hot words (DatabaseDictMain's hot_word).
 */
public class HotWordDao {

    private final SQLiteOpenHelper helper;

    public HotWordDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /** The first limit hot words. */
    public List<HotWord> getHotWords(int limit) {
        // The limit is bound as a text argument; a negative limit returns every row.
        return read(helper.getReadableDatabase().rawQuery("SELECT id, word FROM hot_word ORDER BY id LIMIT ?",
                new String[]{String.valueOf(limit)}));
    }

    static List<HotWord> read(Cursor c) {
        List<HotWord> list = new ArrayList<>();
        // try-with-resources closes the cursor even if a row fails to read, so callers never close
        // it.
        try (Cursor cursor = c) {
            while (cursor.moveToNext()) {
                HotWord word = new HotWord();
                word.id = cursor.getLong(0);
                word.word = cursor.getString(1);
                list.add(word);
            }
        }
        return list;
    }
}
