/*
 * Reads and writes one book's words and records tables through the helper it is given, opening the
 * database on demand for every call. Word order comes from the sort column that replaceWords
 * assigns. Records are keyed by user and word, so saving a record replaces the previous one for
 * that pair. Single values go through string and count, which take the first column of the first
 * row and turn no row into null or zero.
 */
package dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import learn.WordRecord;

/**
 * Queries of a word book's database (WordsDatabase): its words and each user's records of them.
 */
public class WordsDao {

    private final SQLiteOpenHelper helper;

    public WordsDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /** The user's record of the word; null when he has none. */
    public String queryWord(int userId, String word) {
        // Returns the word text itself when a record exists, so a non-null result only means the
        // user has a record of that word.
        return string("SELECT word FROM records WHERE user_id = ? AND word = ?", String.valueOf(userId), word);
    }

    public void deleteWord(int userId, String word) {
        helper.getWritableDatabase().delete("records", "user_id = ? AND word = ?", new String[]{String.valueOf(userId), word});
    }

    // Used by the word book's data layer (DataControl, WordsController, WordMemoryViewModel)

    /** Puts the book's words in place of those it had, in the given order. */
    public void replaceWords(List<ContentValues> words) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Delete and reinsert run in one transaction, so a failure midway rolls back and leaves
        // the old word list intact.
        db.beginTransaction();
        try {
            db.delete("words", null, null);
            for (int i = 0; i < words.size(); i++) {
                // Copies each entry, so adding sort leaves the caller's ContentValues unchanged.
                ContentValues values = new ContentValues(words.get(i));
                // sort is the list position, so the third entry gets 2; unlearnedWords orders by
                // this value.
                values.put("sort", i);
                // A duplicate word replaces its earlier row and keeps the later position. For
                // example, [a, b, a] leaves b at sort 1 and a at sort 2.
                db.insertWithOnConflict("words", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public int countWords() {
        return count("SELECT COUNT(*) FROM words");
    }

    public int countLearned(int userId) {
        // The join counts only learned records whose word is still in the book's current word
        // list.
        return count("SELECT COUNT(*) FROM records r JOIN words w ON w.word = r.word WHERE r.user_id = ? AND r.learned = 1",
                String.valueOf(userId));
    }

    /** Learned words whose review time has come. */
    public int countDue(int userId, long now) {
        // review_time has integer affinity, so the bound text of now is compared as a number. A
        // review_time of 0 is due for any non-negative now.
        return count("SELECT COUNT(*) FROM records WHERE user_id = ? AND learned = 1 AND review_time <= ?",
                String.valueOf(userId), String.valueOf(now));
    }

    /** The user's open learning group (words in it not learned yet); 0 when none. */
    public long openBlock(int userId) {
        // MAX over no rows still yields one row holding NULL, which getString returns as null, so
        // a user without unlearned records gets 0. With several open groups, the highest block id
        // wins.
        String block = string("SELECT MAX(block_id) FROM records WHERE user_id = ? AND learned = 0", String.valueOf(userId));
        return block == null ? 0 : Long.parseLong(block);
    }

    /** Up to limit words, in book order, that the user has not learned. */
    public List<String> unlearnedWords(int userId, int limit) {
        List<String> words = new ArrayList<>();
        // Words with no record, or with only an unlearned one, are returned; only learned words
        // are skipped.
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT word FROM words WHERE word NOT IN"
                        + " (SELECT word FROM records WHERE user_id = ? AND learned = 1) ORDER BY sort LIMIT ?",
                new String[]{String.valueOf(userId), String.valueOf(limit)})) {
            while (c.moveToNext()) {
                words.add(c.getString(0));
            }
        }
        return words;
    }

    /** Writes the record in place of the user's record of the same word. */
    public void saveRecord(WordRecord r) {
        ContentValues v = new ContentValues();
        v.put("user_id", r.userId);
        v.put("block_id", r.blockId);
        v.put("word", r.word);
        v.put("stage", r.stage);
        v.put("learned", r.learned ? 1 : 0);
        v.put("review_time", r.reviewTime);
        v.put("collected", r.collected ? 1 : 0);
        v.put("familiar", r.familiar ? 1 : 0);
        v.put("wrong_count", r.wrongCount);
        // CONFLICT_REPLACE on the (user_id, word) key means a second save of a word overwrites
        // every column, block_id included.
        helper.getWritableDatabase().insertWithOnConflict("records", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<WordRecord> records(int userId) {
        List<WordRecord> records = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT block_id, word, stage, learned, review_time, collected,"
                + " familiar, wrong_count FROM records WHERE user_id = ?", new String[]{String.valueOf(userId)})) {
            while (c.moveToNext()) {
                // Flags are stored as 1 or 0, and any other stored value reads back as false.
                records.add(new WordRecord(userId, c.getLong(0), c.getString(1), c.getInt(2), c.getInt(3) == 1,
                        c.getLong(4), c.getInt(5) == 1, c.getInt(6) == 1, c.getInt(7)));
            }
        }
        return records;
    }

    public void deleteRecords(int userId) {
        helper.getWritableDatabase().delete("records", "user_id = ?", new String[]{String.valueOf(userId)});
    }

    private int count(String sql, String... args) {
        String n = string(sql, args);
        // The text of a COUNT or a numeric column parses as a whole number; no row gives 0.
        return n == null ? 0 : Integer.parseInt(n);
    }

    private String string(String sql, String... args) {
        try (Cursor c = helper.getReadableDatabase().rawQuery(sql, args)) {
            // Only the first column of the first row is used, and an empty result gives null.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
