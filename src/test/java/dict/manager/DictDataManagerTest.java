/*
 * Robolectric tests of the DictDataManager singleton. They cover setup from the bundled files, a
 * lookup whose entry points at a byte range of an unpacked HTML file, and the hot-word list that
 * merges the local_hot_word and hot_word tables. The second test fills those tables by SQL before
 * each query.
 */
package dict.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.dict.main.data.DatabaseDictMain;
import com.bravano.vvportal.dict.main.data.bean.HotWord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.List;

import contentresult.WordEntry;
import localentity.QueryIndexItem;
import util.DictPaths;

/** The offline dictionary: its setup from the assets, a word's entry, the hot words. */
@RunWith(RobolectricTestRunner.class)
public class DictDataManagerTest {

    @Test
    public void setupThenLooksUpAWordsEntryInTheUnpackedHtml() throws Exception {
        DictDataManager dict = DictDataManager.getInstance();
        dict.initDictFiles();
        assertTrue(DictPaths.getDictCacheFile().exists());

        // The query "2" yields the entry displayed as book; its fileName, dataOffset and dataSize
        // locate that entry's HTML.
        WordEntry entry = dict.searchWord("2");
        assertEquals("book", entry.displayWord);
        byte[] html = new byte[entry.dataSize];
        // The HTML files lie in an abs folder beside the dictionary file, and readFully throws if
        // fewer than dataSize bytes remain after the offset.
        try (RandomAccessFile file = new RandomAccessFile(DictPaths.getDictFile().getParent() + "/abs/" + entry.fileName, "r")) {
            file.seek(entry.dataOffset);
            file.readFully(html);
        }
        assertEquals("<div class=\"entry\"><h1>book</h1><p>n.书；v.预订</p></div>", new String(html, StandardCharsets.UTF_8));
        assertEquals(5, dict.countItems());

        // no local queries yet: the cached top words (query items of type 0) in index order
        List<QueryIndexItem> hot = dict.getLocalHotWords();
        assertEquals(4, hot.size());
        assertEquals("apple", hot.get(0).displayWord);
    }

    @Test
    public void hotWordsAreLocalOnesToppedUpFromTheMainTableTo30() {
        SQLiteDatabase db = DatabaseDictMain.getInstance(BaseApplication.instance).getWritableDatabase();
        for (int i = 1; i <= 40; i++) {
            db.execSQL("INSERT INTO hot_word (id, word) VALUES (?, ?)", new Object[]{i, "main" + i});
        }
        // With no local words, the list is the first 30 of the 40 main rows in insertion order.
        assertEquals("main1", DictDataManager.getInstance().getHotWords().get(0).word);
        assertEquals(30, DictDataManager.getInstance().getHotWords().size());

        db.execSQL("INSERT INTO local_hot_word (id, word) VALUES (1, 'mine1'), (2, 'mine2')");
        // Local words come first and the main table fills the rest up to 30, so main1 now sits at
        // index 2.
        List<HotWord> words = DictDataManager.getInstance().getHotWords();
        assertEquals(30, words.size());
        assertEquals("mine2", words.get(1).word);
        assertEquals("main1", words.get(2).word);

        // more than 30 local words: none taken from the main table
        for (int i = 3; i <= 31; i++) {
            db.execSQL("INSERT INTO local_hot_word (id, word) VALUES (?, ?)", new Object[]{i, "mine" + i});
        }
        // Local words are not cut to 30: all 31 come back.
        assertEquals(31, DictDataManager.getInstance().getHotWords().size());
    }
}
