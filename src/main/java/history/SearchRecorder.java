package history;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravano.vvportal.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search history: the keywords searched, the latest first, kept in the app's settings.
 */
public final class SearchRecorder {

    private static final String PREFS = "search_history";
    private static final String KEY = "keywords";
    private static final int MAX_COUNT = 20;

    private SearchRecorder() {
    }

    /** Puts the keyword first in the history (once), keeping the latest MAX_COUNT. */
    public static synchronized void saveKeyword(String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        SharedPreferences prefs = BaseApplication.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString(KEY, "");
        List<String> keywords = new ArrayList<>();
        keywords.add(keyword);
        for (String word : saved.isEmpty() ? new ArrayList<String>() : Arrays.asList(saved.split("\n"))) {
            if (!word.equals(keyword) && keywords.size() < MAX_COUNT) {
                keywords.add(word);
            }
        }
        prefs.edit().putString(KEY, String.join("\n", keywords)).apply();
    }
}
