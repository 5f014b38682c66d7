/*
 * Lazily created singleton that prepares and queries the dictionary's local databases, fetching
 * each database through getInstance with BaseApplication.instance on every call. initDictFiles
 * copies the bundled archive and database out of assets, unzips the archive, writes two version
 * values to the "dict" preferences, and on a full install seeds the local query index through
 * cacheTopWords. searchWord runs a parameterized join against the new content database.
 * getHotWords and getLocalHotWords each build a list of up to 30 words, putting locally stored
 * words first and topping up the rest from an index table.
 */
package dict.manager;

import androidx.sqlite.db.SimpleSQLiteQuery;

import assets.AssetUtil;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.dict.content.DatabaseDictNewContent;
import com.bravano.vvportal.dict.main.data.DatabaseDictLocal;
import com.bravano.vvportal.dict.main.data.DatabaseDictMain;
import com.bravano.vvportal.dict.main.data.bean.HotWord;

import contentdao.DictContentDao;
import contentresult.WordEntry;

import hotworddao.HotWordDao;

import localdao.QueryIndexDao;
import localentity.QueryIndexItem;

import logging.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;

import util.DictPaths;
import archive.ZipUtil;

public class DictDataManager {
    private static volatile DictDataManager instance;

    private DictDataManager() {
    }

    /**
     * This uses double-checked locking: the volatile field lets the unsynchronized first null
     * check see a fully constructed instance, and the second check inside the lock stops two
     * threads that both saw null from each creating an instance.
     */
    public static DictDataManager getInstance() {
        if (instance == null) {
            synchronized (DictDataManager.class) {
                if (instance == null)
                    instance = new DictDataManager();
            }
        }

        return instance;
    }

    /**
     * Replaces the whole local query index with the given list; cacheTopWords runs this inside a
     * transaction, so the clear and the insert commit together, or not at all if insertAll throws.
     */
    private static void resetLocalList(QueryIndexDao localQueryIndexDao, List hotWordList) {
        localQueryIndexDao.clear();
        localQueryIndexDao.insertAll(hotWordList);
    }

    /**
     * Copies the words that getTopWords returns (called with 200) from the new content database
     * into the local query index, replacing whatever was there before; only the full-install
     * branch of initDictFiles calls it.
     */
    private void cacheTopWords() {
        DatabaseDictNewContent databaseDictNewContent = DatabaseDictNewContent.getInstance(BaseApplication.instance);
        DictContentDao dictNewContentDao = databaseDictNewContent.dictContentDao();

        List hotWordList = new ArrayList<>();
        List topList = dictNewContentDao.getTopWords(new Integer[]{200});
        hotWordList.addAll(topList);

        DatabaseDictLocal databaseDictLocal = DatabaseDictLocal.getInstance(BaseApplication.instance);
        QueryIndexDao localQueryIndexDao = databaseDictLocal.queryIndexDao();

        databaseDictLocal.runInTransaction(() -> resetLocalList(localQueryIndexDao, hotWordList));
    }

    /**
     * Joins the query index, HTML offset and display-word tables for rows whose word_id equals the
     * argument, restricted to item_type 0. GROUP BY q.word_id collapses several offset or display
     * matches for that word into one result row.
     */
    private SimpleSQLiteQuery buildSearchQuery(String arg) {
        final StringBuilder sb = new StringBuilder();
        sb.append("SELECT q.item_id, q.word_id, d.display_word, o.data_offset, o.data_size, o.file_name, o.id FROM t_query_index as q, t_html_offset as o, t_display_word as d ");
        sb.append(" WHERE q.word_id = o.word_id AND q.display_id = d.display_id ");
        sb.append(" AND q.item_type = 0 AND");

        sb.append(" q.word_id ");
        // the word is passed as a bound argument
        sb.append("  = ?");

        sb.append(" GROUP BY q.word_id");

        return new SimpleSQLiteQuery(sb.toString(), new Object[]{arg});
    }

    /**
     * Passes the word straight through as the word_id to match, so what happens when nothing
     * matches is decided by the DAO's search method and the caller.
     */
    public WordEntry searchWord(String word) {
        DatabaseDictNewContent databaseDictNewContent = DatabaseDictNewContent.getInstance(BaseApplication.instance);
        DictContentDao dictNewContentDao = databaseDictNewContent.dictContentDao();
        final SimpleSQLiteQuery supportSQLiteQuery = buildSearchQuery(word);
        WordEntry entity = dictNewContentDao.search(supportSQLiteQuery);

        return entity;
    }

    public int countItems() {
        DatabaseDictNewContent databaseDictNewContent = DatabaseDictNewContent.getInstance(BaseApplication.instance);
        DictContentDao dictNewContentDao = databaseDictNewContent.dictContentDao();
        return dictNewContentDao.count();
    }

    /**
     * Builds a list of up to 30 hot words: locally stored ones come first, then the main table
     * fills the remaining slots. For example, 12 local words lead to getHotWords(18), which
     * appends up to 18 more. With 35 local words, Math.max clamps the request to 0, so the result
     * holds at least those 35 words, more than 30.
     */
    public List<HotWord> getHotWords() {
        DatabaseDictMain databaseDictMain = DatabaseDictMain.getInstance(BaseApplication.instance);
        HotWordDao hotWordDao = databaseDictMain.hotWordDao();

        List<HotWord> hotWordList = databaseDictMain.localHotWordDao().getAll();

        // An empty local list, or null, which isNotEmpty treats as empty, skips the merge and
        // takes 30 words straight from the main table.
        if (CollectionUtils.isNotEmpty(hotWordList)) {
            List<HotWord> partHotWord = hotWordDao.getHotWords(Math.max(0, 30 - hotWordList.size()));
            hotWordList.addAll(partHotWord);
            return hotWordList;
        } else {
            List<HotWord> hotWords = hotWordDao.getHotWords(30);

            return hotWords;
        }
    }

    /**
     * Uses the same 30-slot merge as getHotWords, but over the local database: saved query entries
     * come first and queryIndexDao.getWords tops up the rest. For example, 10 saved entries lead
     * to a request for 20 more.
     */
    public List<QueryIndexItem> getLocalHotWords() {
        DatabaseDictLocal databaseDictLocal = DatabaseDictLocal.getInstance(BaseApplication.instance);
        QueryIndexDao queryIndexDao = databaseDictLocal.queryIndexDao();

        List<QueryIndexItem> hotWordList = databaseDictLocal.localQueryDao().getAll();

        List<QueryIndexItem> localHotWords;
        if (CollectionUtils.isNotEmpty(hotWordList)) {
            List<QueryIndexItem> partHotWord = queryIndexDao.getWords(Math.max(0, 30 - hotWordList.size()));
            hotWordList.addAll(partHotWord);
            localHotWords = hotWordList;
        } else {
            localHotWords = queryIndexDao.getWords(30);
        }

        return localHotWords;
    }

    public void initDictFiles() {

        // 移动词典数据库，词典缩略文件到工作目录
        try {
            // Both version values default to 0 when absent, and only a negative value triggers a
            // branch below.
            int dictVersion = SPUtils.getInstance("dict").getInt("2", 0);

            int absFileVersion = SPUtils.getInstance("dict").getInt("5", 0);

            File dbRootDir = DictPaths.getDictDbFile().getParentFile();
            File dictFile = DictPaths.getDictFile();
            File dictDir = dictFile.getParentFile();

            // Full install: the archive is copied and unzipped into the dictionary directory, the
            // database is copied into the db file's parent directory, and both versions are
            // written as 0, which is not negative, so afterwards only a missing dictionary file
            // re-triggers this branch. The true argument makes SPUtils commit synchronously.
            if (!(dictFile.exists()) || dictVersion < 0) {
                FileUtils.createOrExistsDir(dictDir);
                AssetUtil.copyAsset(dictDir, "abs.zip");
                ZipUtil.unzip(new File(dictDir, "abs.zip"), dictDir);
                AssetUtil.copyAsset(dbRootDir, "dictx.db");
                SPUtils.getInstance("dict").put("2", 0, true);
                SPUtils.getInstance("dict").put("5", 0, true);
                // Seeding the local index and creating the cache file happen only on a full
                // install, after the asset copies.
                cacheTopWords();
                File dictCache = DictPaths.getDictCacheFile();
                // createNewFile returns false without error when the cache file already exists;
                // its result is ignored.
                dictCache.createNewFile();
            } else if (absFileVersion < 0) {
                File absDir = new File(dictDir, "abs");
                FileUtils.createOrExistsDir(absDir);

                AssetUtil.copyAsset(dictDir, "abs.zip");
                ZipUtil.unzip(new File(dictDir, "abs.zip"), dictDir);
                SPUtils.getInstance("dict").put("5", 0, true);
            }
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }
}
