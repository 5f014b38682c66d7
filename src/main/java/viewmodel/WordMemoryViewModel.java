/*
 * Drives the word book screen from the server and from the book's local word database.
 * loadBookInfo stores the book's facts in DataControl and WordBookTrial, then either reports
 * existing word data through childWordFinish or downloads it. loadCloudData merges the user's
 * server-side records for this book, and refreshData, refreshCounts and openReview read counts
 * back into LiveData. Every database call goes through dao(), which opens the database named by
 * DataControl.bookId and identifier, so those must be set first. Failures post ShowErrorEvent or
 * CloudSyncFailEvent on the bus instead of throwing to the screen.
 */
package viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.wordmemory.database.WordsDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import api.ApiRequests;
import api.BookJsonParser;
import api.CourseRequestCallback;
import app.prefs.AppPreferences;
import app.wordbook.ResourceFileUtil;
import app.wordbook.WordBookTrial;
import bus.EventBusHelper;
import dao.WordsDao;
import data.DataControl;
import device.DeviceInfo;
import events.CloudSyncFailEvent;
import events.CloudWordsFinishEvent;
import events.ShowErrorEvent;
import learn.WordRecord;
import logging.AppLogger;

/**
 * The word book screen's data: the book's info and word data from the server, the user's cloud
 * progress merged into the book's local database, and the learned / unlearned counts and review
 * state read from it.
 */
public class WordMemoryViewModel extends ViewModel {

    /**
     * refreshCounts sets this and notLearnedNum together, so the two always add up to the word
     * count at that moment.
     */
    private final MutableLiveData<Integer> hasLearnedNum = new MutableLiveData<>();
    private final MutableLiveData<Integer> notLearnedNum = new MutableLiveData<>();
    private final MutableLiveData<Boolean> reviewState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> childWordFinish = new MutableLiveData<>();

    public LiveData<Integer> getHasLearnedNum() {
        return hasLearnedNum;
    }

    public LiveData<Integer> getNotLearnedNum() {
        return notLearnedNum;
    }

    public LiveData<Boolean> getReviewState() {
        return reviewState;
    }

    /** Set when the book's word data was already in place, so the cloud progress can be loaded. */
    public LiveData<Boolean> getChildWordFinish() {
        return childWordFinish;
    }

    private static Context context() {
        return BaseApplication.instance;
    }

    private static int userId() {
        // Needs a signed-in user: every database and request step here reads the user id through
        // this.
        return BaseApplication.instance.getUserInfo().id;
    }

    private static WordsDao dao() {
        // The database is looked up on every call, so changing DataControl.bookId or identifier
        // switches databases between calls.
        return WordsDatabase.getInstance(context(), DataControl.bookId, DataControl.identifier).wordsDao();
    }

    /**
     * Asks the server for the book's info (getBookInfoById): its price facts, trial hours, whether
     * the user bought it, and its word data (words_url, words_md5). Word data the user already has
     * with the same mark is used as it is; otherwise it is downloaded and unpacked
     * (ResourceFileUtil), which fills the local database.
     */
    public void loadBookInfo(int bookId, String identifier, int appId, String appIdentifier) {
        ApiRequests.getBookInfoById(bookId, BaseApplication.instance.getUserInfo().token, identifier, new CourseRequestCallback() {
            @Override
            public void onResponse(String response, Map<String, String> headers) {
                try {
                    JSONObject body = new JSONObject(response);
                    // Any status other than 0, including a missing one (-1), becomes an exception
                    // so it follows the same path: logged, then ShowErrorEvent posted.
                    if (body.optInt("status", -1) != 0) {
                        throw new IllegalStateException(body.optString("message"));
                    }
                    JSONObject info = body.getJSONObject("data");
                    // DataControl and WordBookTrial are static, so these values are shared across
                    // the app and overwritten by the next book loaded.
                    DataControl.book = BookJsonParser.parseBook(info);
                    DataControl.bookName = DataControl.book.name;
                    DataControl.purchased = info.optBoolean("purchased");
                    WordBookTrial.currentBookId = String.valueOf(bookId);
                    // trial_hours is kept as a string, "0" when it is absent.
                    WordBookTrial.trialHours = info.optString("trial_hours", "0");
                    String md5 = info.optString("words_md5");
                    String user = String.valueOf(userId());
                    // Both checks are needed: a matching mark with an empty database (same md5 but
                    // 0 words) still downloads again. The mark is compared per user and per book.
                    if (AppPreferences.isWordDataMatch(user, DataControl.bookId, md5) && dao().countWords() > 0) {
                        DataControl.isInitialized = true;
                        childWordFinish.setValue(true);
                        return;
                    }
                    String url = info.getString("words_url");
                    // A relative path gets the server base, so "/w/a.zip" and "w/a.zip" both
                    // become the base URL, then "/w/a.zip".
                    if (!url.contains("://")) {
                        url = DeviceInfo.getBaseUrl() + (url.startsWith("/") ? "" : "/") + url;
                    }
                    // The folder is per book and per user, such as .../book/12/345/wordsdata.
                    // getExternalFilesDir returns null when external storage is unavailable, and
                    // the resulting exception ends in ShowErrorEvent.
                    String dir = context().getExternalFilesDir(null).getPath() + "/book/" + DataControl.bookId + "/" + user + "/wordsdata";
                    ResourceFileUtil.ensureDirectory(dir);
                    // The file is named after the URL's last segment, so ".../w/a.zip" is saved as
                    // a.zip. Unlike the early return, this path does not set childWordFinish.
                    ResourceFileUtil.downloadResource(context(), url, dir, url.substring(url.lastIndexOf('/') + 1), 0, md5);
                } catch (Exception e) {
                    AppLogger.error(e);
                    EventBusHelper.getBus().post(new ShowErrorEvent());
                }
            }

            @Override
            public void onError(Throwable error) {
                AppLogger.error(error);
                EventBusHelper.getBus().post(new ShowErrorEvent());
            }
        });
    }

    /**
     * Merges the user's cloud progress (getUserWord: his word records, each with its book's id as
     * extra) of this book into the local database.
     */
    public void loadCloudData(String bookId, String token) {
        CourseRequestCallback callback = new CourseRequestCallback() {
            @Override
            public void onResponse(String response, Map<String, String> headers) {
                try {
                    JSONObject body = new JSONObject(response);
                    if (body.optInt("status", -1) != 0) {
                        throw new IllegalStateException(body.optString("message"));
                    }
                    JSONArray records = body.getJSONArray("data");
                    WordsDao dao = dao();
                    for (int i = 0; i < records.length(); i++) {
                        JSONObject r = records.getJSONObject(i);
                        // The request returns records of every book; only those whose extra equals
                        // bookId as text, such as "12", are saved.
                        if (bookId.equals(r.optString("extra"))) {
                            // A status of "1" is passed as true and anything else as false; a
                            // missing time or modifyTime reads 0. A record without "word" throws
                            // and ends the merge, and records saved before it stay in the
                            // database.
                            dao.saveRecord(new WordRecord(userId(), r.optLong("time"), r.getString("word"), 1,
                                    "1".equals(r.optString("status")), r.optLong("modifyTime"), false, false, 0));
                        }
                    }
                    // Posted only after every record has been handled, so listeners can refresh
                    // from a complete merge.
                    EventBusHelper.getBus().post(new CloudWordsFinishEvent());
                } catch (Exception e) {
                    // Parse and database failures reuse onError, so they post the same
                    // CloudSyncFailEvent as a network error.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable error) {
                AppLogger.error(error);
                EventBusHelper.getBus().post(new CloudSyncFailEvent());
            }
        };
        try {
            // Records are requested by user id alone; the book filter is applied to the response.
            ApiRequests.getUserWord(false, String.valueOf(userId()), null, null, null, callback);
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request take the same fail path as
            // errors in the response.
            AppLogger.error(e);
            EventBusHelper.getBus().post(new CloudSyncFailEvent());
        }
    }

    /** Clears the user's progress in the book. */
    public void resetProgress() {
        // Deletes this user's records in the current book's database only. The counts are not
        // refreshed here, so call refreshCounts afterwards to update the screen.
        dao().deleteRecords(userId());
    }

    /** Reads whether the book's words are in place, then the counts. */
    public void refreshData() {
        // Follows what the database holds: an empty word table, for example after a failed unpack,
        // gives false.
        DataControl.isInitialized = dao().countWords() > 0;
        refreshCounts();
    }

    public void refreshCounts() {
        WordsDao dao = dao();
        int learned = dao.countLearned(userId());
        hasLearnedNum.setValue(learned);
        // The unlearned count is derived rather than counted: 500 words with 120 learned gives
        // 380.
        notLearnedNum.setValue(dao.countWords() - learned);
    }

    /** Answers reviewState: true when learned words are due for review. */
    public void openReview() {
        // The dao counts due words against the current time in ms, so the same data can turn true
        // as time passes.
        reviewState.setValue(dao().countDue(userId(), System.currentTimeMillis()) > 0);
    }

    /** The screen shows the new learned count (nothing else in the app follows it). */
    public void notifyHasLearnedChanged() {
    }

    /** The screen shows the new unlearned count (nothing else in the app follows it). */
    public void notifyNotLearnedChanged() {
    }
}
