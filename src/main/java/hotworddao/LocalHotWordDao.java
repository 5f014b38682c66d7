/*
 * Reuses HotWordDao's cursor reader, so both tables yield the same bean shape.
 */
package hotworddao;

import android.database.sqlite.SQLiteOpenHelper;

import com.bravano.vvportal.dict.main.data.bean.HotWord;

import java.util.List;

/**
 * The device's own hot words (DatabaseDictMain's local_hot_word).
 */
public class LocalHotWordDao {

    private final SQLiteOpenHelper helper;

    public LocalHotWordDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /** Every row, in a list the caller may add to. */
    public List<HotWord> getAll() {
        // read builds a fresh ArrayList, which is why adding to the result is allowed; no
        // arguments are bound.
        return HotWordDao.read(helper.getReadableDatabase().rawQuery("SELECT id, word FROM local_hot_word ORDER BY id", null));
    }
}
