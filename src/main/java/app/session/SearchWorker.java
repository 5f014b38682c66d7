/*
 * Runs search requests on the application's executor and reports each outcome as a broadcast
 * intent. The public entry points only queue work. The worker bodies open the shared database
 * session (and, for searches, the auth session), call the parser, and close the sessions in
 * finally. Success and failure actions are picked by the flag and suffixed with the caller's tag,
 * so a receiver sees only the results for its own tag. The handle methods parse server JSON the
 * caller already fetched and broadcast it the same way, on the calling thread.
 */
package app.session;

import android.content.Intent;

import com.bravano.vvportal.datasource.bean.SearchItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

import api.BookJsonParser;
import logging.AppLogger;
import auth.AuthSession;
import auth.AuthSessionHolder;
import storage.ClientSession;
import storage.DbManager;
import util.BroadcastHelper;

public class SearchWorker {

    /**
     * Runs on an executor thread. Closing happens in finally whether the search returns or throws,
     * and any exception becomes a failure broadcast with error code 0.
     */
    private static void runKeywordSearch(String keyword, int requestFlag, String tag) {
        ClientSession session = DbManager.getInstance().open();
        AuthSession authSession = AuthSessionHolder.getInstance().open();
        try {
            Object result = BookJsonParser.searchKeyword(session, authSession, keyword);
            sendSearchSuccess(requestFlag, result, tag);
        } catch (Exception e) {
            AppLogger.error(e);
            sendSearchFailure(0, requestFlag, tag);
        } finally {
            AuthSessionHolder.getInstance().close();
            DbManager.getInstance().close();
        }
    }

    /**
     * Same open, search and close sequence as runKeywordSearch; the VIP, sync id, org and library
     * filters go to the parser unchanged.
     */
    private static void runFilteredSearch(String keyword, boolean isVip, String syncIds,
                                          int orgId, int bookLibId, int requestFlag, String tag) {
        ClientSession session = DbManager.getInstance().open();
        AuthSession authSession = AuthSessionHolder.getInstance().open();
        try {
            Object result = BookJsonParser.searchFiltered(session, authSession, keyword, isVip, syncIds, orgId, bookLibId);
            sendSearchSuccess(requestFlag, result, tag);
        } catch (Exception e) {
            AppLogger.error(e);
            sendSearchFailure(0, requestFlag, tag);
        } finally {
            AuthSessionHolder.getInstance().close();
            DbManager.getInstance().close();
        }
    }

    // Flag 90 marks a keyword request; any other flag is a full search
    private static void sendSearchFailure(int errorCode, int flag, String tag) {
        Intent intent = new Intent();
        // The receiver must match the whole action: with flag 90 and tag "A" the action is
        // "search_keyword_failA", and with any other flag it is "search_search_failA".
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
        // A result that is not Serializable throws ClassCastException here. Every caller makes
        // this call inside its try, so that case ends as a failure broadcast with code 0. A null
        // result goes through as a null extra.
        intent.putExtra("KEY_WORKER_DATA", (Serializable) data);
        BroadcastHelper.send(intent);
    }

    /**
     * Needs only the database session, not the auth session; the keyword strings are broadcast
     * under the action chosen by the flag.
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
                    AppLogger.error(e);
                    sendSearchFailure(0, flag, tag);
                } finally {
                    DbManager.getInstance().close();
                }
            }
        });
    }

    public static void searchKeyword(int flag, final String keyword, String tag) {
        // Returns at once; the outcome arrives later as a broadcast with the given tag.
        com.bravano.vvportal.BaseApplication.instance.executor.execute(() -> runKeywordSearch(keyword, flag, tag));
    }

    public static void searchFiltered(int flag, String keyword, String tag,
                                      boolean isVip, String syncIds, int orgId, int bookLibId) {
        com.bravano.vvportal.BaseApplication.instance.executor.execute(() ->
                runFilteredSearch(keyword, isVip, syncIds, orgId, bookLibId, flag, tag));
    }

    // Results of the server's search

    /**
     * Broadcasts the books of a /data/searchByKeyWord answer ({"status", "data": {"total", "list"}}) as a search
     * result; an answer that is refused or doesn't parse is broadcast as a failure with its status.
     */
    public static void handleSearchResult(int flag, String response, String tag) {
        try {
            JSONObject json = new JSONObject(response);
            // A missing status reads as -1, so an answer without one counts as refused, and -1 is
            // sent as the error code.
            int status = json.optInt("status", -1);
            if (status != 0) {
                sendSearchFailure(status, flag, tag);
                return;
            }
            // A missing data object throws and ends as failure code 0, while a missing list yields
            // an empty successful result.
            sendSearchSuccess(flag, parseResultList(json.getJSONObject("data").optJSONArray("list"), false), tag);
        } catch (Exception e) {
            AppLogger.error(e);
            sendSearchFailure(0, flag, tag);
        }
    }

    /**
     * Broadcasts one page of a scope search (books, or news items when alternative) followed by the scope type,
     * the keyword, the page and the total, in the order SearchResultFragment reads them.
     */
    public static void handleScopeSearchResult(int flag, String response, String tag, boolean alternative,
                                               String keyword, int type, int page) {
        try {
            JSONObject json = new JSONObject(response);
            int status = json.optInt("status", -1);
            if (status != 0) {
                sendSearchFailure(status, flag, tag);
                return;
            }
            JSONObject data = json.getJSONObject("data");
            // The four trailing values follow the items, so a receiver finds them at size-4
            // through size-1. With 10 items, type is at index 10, keyword at 11, page at 12 and
            // total at 13. A missing total reads as 0.
            ArrayList result = parseResultList(data.optJSONArray("list"), alternative);
            result.add(type);
            result.add(keyword);
            result.add(page);
            result.add(data.optInt("total", 0));
            sendSearchSuccess(flag, result, tag);
        } catch (Exception e) {
            AppLogger.error(e);
            sendSearchFailure(0, flag, tag);
        }
    }

    /**
     * A null array gives an empty list. In news mode each entry becomes a SearchItem with only
     * name and url set; otherwise the parser builds one book per entry, in array order.
     */
    private static ArrayList parseResultList(JSONArray list, boolean news) {
        ArrayList result = new ArrayList();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (news) {
                SearchItem searchItem = new SearchItem();
                searchItem.name = item.optString("name");
                searchItem.url = item.optString("url");
                result.add(searchItem);
            } else {
                result.add(BookJsonParser.parseBook(item));
            }
        }
        return result;
    }
}
