package app.session;

import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;

import api.BookJsonParser;
import logging.AppLogger;
import storage.AuthSession;
import storage.AuthSessionHolder;
import storage.ClientSession;
import storage.DbManager;
import util.BroadcastHelper;

public class SearchWorker {

    /**
     * Runs on the application executor. Both sessions are closed in the finally block in reverse
     * order of opening, on success and on failure alike.
     */
    private static void runKeywordSearch(String keyword, int requestFlag, String tag) {
        ClientSession session = DbManager.getInstance().open();
        AuthSession authSession = AuthSessionHolder.getInstance().open();
        try {
            Object result = BookJsonParser.searchKeyword(session, authSession, keyword);
            // This is inside the try, so a result that is not Serializable fails the cast in
            // sendSearchSuccess and ends up as a failure broadcast.
            sendSearchSuccess(requestFlag, result, tag);
        } catch (Exception e) {
            AppLogger.logError(e);
            // Failures always carry error code 0, so receivers cannot tell causes apart.
            sendSearchFailure(0, requestFlag, tag);
        } finally {
            AuthSessionHolder.getInstance().close();
            DbManager.getInstance().close();
        }
    }

    private static void runFilteredSearch(String keyword, boolean isVip, String syncIds,
                                          int orgId, int bookLibId, int requestFlag, String tag) {
        ClientSession session = DbManager.getInstance().open();
        AuthSession authSession = AuthSessionHolder.getInstance().open();
        try {
            Object result = BookJsonParser.searchFiltered(session, authSession, keyword, isVip, syncIds, orgId, bookLibId);
            sendSearchSuccess(requestFlag, result, tag);
        } catch (Exception e) {
            AppLogger.logError(e);
            sendSearchFailure(0, requestFlag, tag);
        } finally {
            AuthSessionHolder.getInstance().close();
            DbManager.getInstance().close();
        }
    }

    // Flag 90 marks a keyword request; any other flag is a full search
    private static void sendSearchFailure(int errorCode, int flag, String tag) {
        Intent intent = new Intent();
        // The tag is appended to the action, so only receivers registered for the same tag get the
        // broadcast.
        intent.setAction((flag == 90
                ? "search_keyword_fail"
                : "search_search_fail") + tag);
        intent.putExtra("KEY_WORKER_ERROR_CODE", errorCode);
        intent.putExtra("KEY_WORKER_FLAG", flag);
        BroadcastHelper.send(intent);
    }

    private static void sendSearchSuccess(int flag, Object data, String tag) {
        Intent intent = new Intent();
        intent.setAction((flag == 90
                ? "search_keyword_success"
                : "search_search_success") + tag);
        intent.putExtra("KEY_WORKER_FLAG", flag);
        intent.putExtra("KEY_WORKER_DATA", (Serializable) data);
        BroadcastHelper.send(intent);
    }

    /**
     * Returns at once. The lookup needs only the database session; no auth session is opened.
     */
    public static void fetchKeywordList(int flag, String keyword, String tag) {
        com.bravano.vvportal.BaseApplication.instance.executor.execute(new Runnable() {
            @Override
            public void run() {
                ClientSession session = DbManager.getInstance().open();
                try {
                    ArrayList<String> keywords = BookJsonParser.getKeywordList(session, keyword);
                    sendSearchSuccess(flag, keywords, tag);
                } catch (Exception e) {
                    AppLogger.logError(e);
                    sendSearchFailure(0, flag, tag);
                } finally {
                    DbManager.getInstance().close();
                }
            }
        });
    }

    public static void searchKeyword(int flag, final String keyword, String tag) {
        com.bravano.vvportal.BaseApplication.instance.executor.execute(() -> runKeywordSearch(keyword, flag, tag));
    }

    public static void searchFiltered(int flag, String keyword, String tag,
                                      boolean isVip, String syncIds, int orgId, int bookLibId) {
        com.bravano.vvportal.BaseApplication.instance.executor.execute(() ->
                runFilteredSearch(keyword, isVip, syncIds, orgId, bookLibId, flag, tag));
    }
}
