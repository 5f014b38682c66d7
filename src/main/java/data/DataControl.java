/*
 * Keeps the open word book in static fields that screens read and write directly, and offers two
 * instance tasks on that book's local database. parseWordsData loads the book's word JSON into
 * WordsDatabase, saves a data mark in AppPreferences, sets isInitialized and posts
 * LocalDbInitEvent. saveProgress sends the user's records, or a reset, to the server through
 * ApiRequests.saveUserWord. Both tasks take the user id from BaseApplication's current user info.
 */
package data;

import android.content.ContentValues;
import android.content.Context;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.wordmemory.database.WordsDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import api.ApiRequests;
import api.CourseRequestCallback;
import app.prefs.AppPreferences;
import bus.EventBusHelper;
import events.LocalDbInitEvent;
import learn.WordRecord;
import logging.AppLogger;
import model.BookInfo;

/**
 * State of the open word book.
 */
public class DataControl {

    /**
     * Whether the user has bought the open word book; a bought book skips the trial check.
     */
    public static boolean purchased;

    // The open word book

    /** The book's id (text) and identifier, which name its local database. */
    public static String bookId;
    public static String identifier;
    /** The book as the server's book info gives it (price and trial facts). */
    public static BookInfo book;
    public static String title;
    public static String bookName;
    /** The book's words are in its local database. */
    public static boolean isInitialized;
    /** The last payment for the book went through. */
    public static boolean isPaySuccess;

    /**
     * Uploads the user's progress in the book (saveUserWord, one record at a time, the book's id as
     * extra); reset instead tells the server that the user's progress in the book is cleared.
     */
    public void saveProgress(Context ctx, String bookId, String identifier, boolean reset) {
        int userId = BaseApplication.instance.getUserInfo().id;
        String user = String.valueOf(userId);
        // The single timestamp fills both the block-id and review-time positions of the reset
        // call; in the save calls, those positions carry r.blockId and r.reviewTime.
        String now = String.valueOf(System.currentTimeMillis());
        AppLogger.log("DataUpdatesTools", "UploadData book=" + bookId + " reset=" + reset);
        try {
            if (reset) {
                // Sends one reset request with an empty word and returns without reading any local
                // records.
                ApiRequests.saveUserWord(false, "", now, user, now, "reset", "0", bookId, null, UPLOAD);
                return;
            }
            // Covers every record of this user in the named book's database, learned or not.
            List<WordRecord> records = WordsDatabase.getInstance(ctx, bookId, identifier).wordsDao().records(userId);
            for (WordRecord r : records) {
                // Sends one request per record, so n records mean n requests. Every answer goes to
                // UPLOAD.
                ApiRequests.saveUserWord(false, r.word, String.valueOf(r.blockId), user, String.valueOf(r.reviewTime), "save",
                        r.learned ? "1" : "0", bookId, null, UPLOAD);
            }
        } catch (Exception e) {
            // An exception stops the loop, so later records are not sent; it is only logged.
            AppLogger.error(e);
        }
    }

    /**
     * Shared by every upload: successful responses are discarded and errors are only logged.
     */
    private static final CourseRequestCallback UPLOAD = new CourseRequestCallback() {
        @Override
        public void onResponse(String response, Map<String, String> headers) {
        }

        @Override
        public void onError(Throwable error) {
            AppLogger.error(error);
        }
    };

    /**
     * Reads the book's word data (a JSON array of {word, phonetic, meaning}) into its local
     * database, keeps the data's mark for the user and book, and tells the screen
     * (LocalDbInitEvent). A missing or unreadable file throws.
     */
    public void parseWordsData(Context ctx, String jsonPath, String bookId, String bookName) throws IOException, JSONException {
        // The whole file is read into memory as UTF-8 before parsing.
        JSONArray array = new JSONArray(new String(Files.readAllBytes(new File(jsonPath).toPath()), StandardCharsets.UTF_8));
        List<ContentValues> words = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            ContentValues word = new ContentValues();
            // word is required, so getString throws JSONException when it is absent. optString
            // turns a missing phonetic or meaning into an empty string.
            word.put("word", item.getString("word"));
            word.put("phonetic", item.optString("phonetic"));
            word.put("meaning", item.optString("meaning"));
            words.add(word);
        }
        // Uses the static identifier field, not a parameter, so DataControl.identifier must
        // already name this book.
        WordsDatabase.getInstance(ctx, bookId, identifier).wordsDao().replaceWords(words);
        // Stores, for this user and book, whatever AppPreferences.getWordsMark returns at this
        // moment.
        AppPreferences.saveWordUserDataMd5(String.valueOf(BaseApplication.instance.getUserInfo().id), bookId, AppPreferences.getWordsMark());
        AppLogger.log("DataUpdatesTools", "words of " + bookName + ": " + words.size());
        // Set and announced only after the words are written; an earlier exception leaves
        // isInitialized as it was.
        isInitialized = true;
        EventBusHelper.getBus().post(new LocalDbInitEvent());
    }
}
