package history;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravano.vvportal.BaseApplication;

import java.util.List;

import model.ItemExtra;

/**
 * The user's records of books: the reading record kept per book id.
 */
public final class SearchRecorder {

    private SearchRecorder() {
    }

    private static SharedPreferences records() {
        return BaseApplication.instance.getSharedPreferences("book_records", Context.MODE_PRIVATE);
    }

    /** Drops the records of these shelf rows' books. */
    public static void removeRecords(List<ItemExtra> items) {
        SharedPreferences.Editor editor = records().edit();
        for (ItemExtra item : items) {
            editor.remove(String.valueOf(item.item.bookId));
        }
        editor.apply();
    }

    /** Drops the book's record. */
    public static void clearRecord(int bookId) {
        records().edit().remove(String.valueOf(bookId)).apply();
    }
}
