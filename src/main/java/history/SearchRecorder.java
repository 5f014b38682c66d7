/*
 * Two preference files back this class. One holds the keyword list as a single newline-joined
 * string, together with the id of the member it belongs to. The other holds reading records keyed
 * by book id as text. The keyword methods share the class lock, so a save and a sign-in check
 * never interleave. Writes use apply, so memory updates at once and the disk later.
 */
package history;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravano.vvportal.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.ItemExtra;

/**
 * The search history: the keywords searched, the latest first, kept in the app's settings; and the reading record
 * kept per book id.
 */
public final class SearchRecorder {

    private static final String PREFS = "search_history";
    private static final String KEY = "keywords";
    private static final int MAX_COUNT = 20;

    private SearchRecorder() {
    }

    /** Puts the keyword first in the history (once), keeping the latest MAX_COUNT. */
    public static synchronized void saveKeyword(String keyword) {
        // Blank input (null, empty or only spaces) is not recorded; other keywords are stored
        // untrimmed, so "a " and "a" differ.
        if (keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        SharedPreferences prefs = BaseApplication.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString(KEY, "");
        List<String> keywords = new ArrayList<>();
        keywords.add(keyword);
        // An empty saved string means no history; splitting it would give one empty word instead.
        for (String word : saved.isEmpty() ? new ArrayList<String>() : Arrays.asList(saved.split("\n"))) {
            // Drops the earlier copy and caps the total at MAX_COUNT; for example, saving "b" over
            // "a\nb\nc" gives "b\na\nc".
            if (!word.equals(keyword) && keywords.size() < MAX_COUNT) {
                keywords.add(word);
            }
        }
        prefs.edit().putString(KEY, String.join("\n", keywords)).apply();
    }

    // Reading records of the shelf's books

    private static SharedPreferences records() {
        return BaseApplication.instance.getSharedPreferences("book_records", Context.MODE_PRIVATE);
    }

    /** Drops the records of these shelf rows' books. */
    public static void removeRecords(List<ItemExtra> items) {
        SharedPreferences.Editor editor = records().edit();
        for (ItemExtra item : items) {
            // The key is the book id as text, the same form clearRecord removes.
            editor.remove(String.valueOf(item.item.bookId));
        }
        editor.apply();
    }

    /** Drops the book's record. */
    public static void clearRecord(int bookId) {
        records().edit().remove(String.valueOf(bookId)).apply();
    }

    // Sign-in

    /** The keywords belong to the member who searched them: another member's sign-in starts an empty history. */
    public static synchronized void onUserLogin(model.AccountInfo account) {
        SharedPreferences prefs = BaseApplication.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The stored id defaults to the new member's own, so a first sign-in with nothing stored
        // keeps the history.
        if (prefs.getInt("member_id", account.memberId) != account.memberId) {
            prefs.edit().remove(KEY).apply();
        }
        // Written on every sign-in, so the next check compares against the latest member.
        prefs.edit().putInt("member_id", account.memberId).apply();
    }
}
