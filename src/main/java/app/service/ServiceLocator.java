/*
 * Shared singleton for lookups that block until the server answers, so its calls must run off the
 * main thread.
 */
package app.service;

import org.json.JSONArray;
import org.json.JSONObject;

import api.ApiRequests;
import api.BookJsonParser;
import model.BookInfo;
import auth.AuthSession;
import storage.ClientSession;

/**
 * Looks items up for work that runs off the main thread.
 */
public final class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    /**
     * The book with this id from the server (getBookInfo), waiting for the answer; null when it has none. With a
     * session the book is kept on the device.
     */
    public BookInfo getBookInfo(ClientSession clientSession, AuthSession authSession, int id) throws Exception {
        // blockingGet waits on the calling thread for the request's result; request failures and
        // JSON errors leave as exceptions.
        String response = ApiRequests.getBookInfoObservable(false, 0, "", String.valueOf(id), 0).blockingGet().first;
        JSONArray books = new JSONObject(response).optJSONArray("data");
        // A missing or non-array "data" field skips the loop and gives null.
        for (int i = 0; books != null && i < books.length(); i++) {
            BookInfo book = BookJsonParser.parseBook(books.getJSONObject(i));
            // Only the entry whose id matches is returned; other books in the answer are ignored.
            if (book.id == id) {
                if (clientSession != null) {
                    // The raw JSON object is what gets stored, not the parsed book.
                    clientSession.saveBook(books.getJSONObject(i));
                }
                return book;
            }
        }
        return null;
    }
}
