/*
 * Connects the learning screen to one book's WordsDao. The constructor opens the book's database
 * through WordsDatabase, and each method then runs its query or write on the calling thread. Where
 * a method has an answer, it reports it through the WordListCallback. updateRecord parses its
 * timestamp text as the block id of the record it writes.
 */
package control;

import android.content.Context;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.wordmemory.database.WordsDatabase;

import java.util.List;

import bus.EventBusHelper;
import callback.WordListCallback;
import dao.WordsDao;
import learn.WordLearnEvent;
import learn.WordRecord;

/**
 * Learning groups of a word book: finds the user's open group, picks the words of a new one and
 * writes their records; answers through the WordListCallback.
 */
public class WordsController {

    private final WordsDao dao;
    private final WordListCallback callback;

    public WordsController(Context ctx, int bookId, String identifier, WordListCallback callback) {
        this.dao = WordsDatabase.getInstance(ctx, String.valueOf(bookId), identifier).wordsDao();
        this.callback = callback;
    }

    /** Answers onBlockSelected with the user's open group, or 0 when he has none. */
    public void checkGroupExists(int userId) {
        // openBlock gives 0 when no record of the user is still unlearned.
        callback.onBlockSelected(dao.openBlock(userId));
    }

    /** Puts up to count words the user has not learned into list and answers onWordsFetched. */
    public void fetchWords(List list, int count) {
        // Uses the signed-in user from BaseApplication rather than a parameter. It appends to list
        // without clearing it; the raw List receives word strings.
        list.addAll(dao.unlearnedWords(BaseApplication.instance.getUserInfo().id, count));
        callback.onWordsFetched(list);
    }

    /** Announces the new group (WordLearnEvent) and, when it has words, starts learning it. */
    public void dispatchLearnEvent(int count, WordLearnEvent event) {
        EventBusHelper.getBus().post(event);
        // The event is posted even for an empty group, but learning starts only when count is
        // above zero.
        if (count > 0) {
            callback.startWordLearning(event.timestamp);
        }
    }

    public void saveRecord(WordRecord record) {
        dao.saveRecord(record);
    }

    /** Puts the current user's word, anew, into the group made at timestamp. */
    public void updateRecord(String timestamp, String word) {
        // Writes stage 1, not learned, review time 0, not collected, not familiar and zero wrong
        // answers, replacing any earlier record of this word for the user. A timestamp that isn't
        // a whole number throws NumberFormatException.
        dao.saveRecord(new WordRecord(BaseApplication.instance.getUserInfo().id, Long.parseLong(timestamp), word, 1, false, 0L, false, false, 0));
    }
}
