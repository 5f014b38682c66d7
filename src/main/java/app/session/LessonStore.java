package app.session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.BookJsonParser;
import bus.EventBusHelper;
import dict.holder.NamedState;
import logging.AppLogger;
import model.BookDetail;

/**
 * The lessons of the app's books as the server's book info gives them.
 */
public class LessonStore {

    /**
     * Reads a /data/getBookInfo answer ({"data": [book, ...]}) and posts the detail of the book
     * with this identifier as a NamedState under that identifier. An answer without that book
     * posts nothing, and an unreadable one is logged.
     */
    public static void parseBookInfo(String identifier, String response) {
        try {
            JSONArray books = new JSONObject(response).getJSONArray("data");
            for (int i = 0; i < books.length(); i++) {
                BookDetail detail = new BookDetail();
                detail.book = BookJsonParser.parseBook(books.getJSONObject(i));
                if (identifier.equals(detail.book.identifier)) {
                    EventBusHelper.getBus().post(new NamedState(identifier, detail));
                    return;
                }
            }
        } catch (JSONException e) {
            AppLogger.error(e);
        }
    }
}
