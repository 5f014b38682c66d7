/*
 * Static helpers that look books up in server answers: one scans a book-info answer and posts the
 * matching book's detail on the event bus, the other asks ServiceLocator whether an item exists
 * and may tell a signed-in user when it does not.
 */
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
            // A missing "data" array throws JSONException, which ends in the log below.
            JSONArray books = new JSONObject(response).getJSONArray("data");
            for (int i = 0; i < books.length(); i++) {
                BookDetail detail = new BookDetail();
                detail.book = BookJsonParser.parseBook(books.getJSONObject(i));
                // The identifier argument is the receiver of equals, so a book with a null
                // identifier just fails to match.
                if (identifier.equals(detail.book.identifier)) {
                    EventBusHelper.getBus().post(new NamedState(identifier, detail));
                    // Only the first matching book is posted; later entries are not read.
                    return;
                }
            }
        } catch (JSONException e) {
            AppLogger.error(e);
        }
    }

    // QR codes

    /**
     * Whether the server has the item a QR code names (getBookInfo by its id, waiting for the answer). With remote,
     * the server's answer that it has not is told to a signed-in user by QrCodeHandler's fail broadcast (with the
     * entity and the item's id); a guest is told by QrCodeHandler itself. The identifiers are not needed for the
     * lookup.
     */
    public static boolean checkItemExists(storage.ClientSession clientSession, int itemId, int itemType, int companyId,
                                          String companyIdentifier, String itemIdentifier, model.QrEntity entity, boolean remote) {
        try {
            // The lookup blocks until the server answers, and with a non-null clientSession the
            // found book is also stored on the device.
            boolean found = app.service.ServiceLocator.getInstance().getBookInfo(clientSession, null, itemId) != null;
            // All three conditions must hold; a guest or a lookup with remote unset gets only the
            // false result.
            if (!found && remote && api.ApiRequests.isLoggedIn()) {
                app.pricing.QrCodeHandler.sendQrFailBroadcast(entity, itemId);
            }
            return found;
        } catch (Exception e) {
            // Any failure, network errors included, gives false, the same answer as a missing
            // item.
            AppLogger.error(e);
            return false;
        }
    }
}
