/*
 * Tests SearchWorker's searches over books on the device, checking each one through the broadcast
 * it sends. broadcastNames registers a receiver for the expected action, starts the search, and
 * calls StartApp.settle until a payload arrives or 10 s pass. It then maps the payload to names.
 * The first test loads a home from the server that StartApp.startServer starts. The second writes
 * three books through BookJsonParser and searches them with filters.
 */
package app.session;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bravano.vvportal.StartApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import api.BookJsonParser;
import model.BookInfo;
import standin.ServerStandIn;
import storage.ClientSession;
import storage.DbManager;
import util.BroadcastHelper;

/** The search over the books kept on the device: what SearchWorker finds and broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class SearchWorkerTest {

    /** Runs the search and waits for its broadcast; returns the names it carries. */
    private static List<String> broadcastNames(String action, Runnable search) throws Exception {
        List<Object> data = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the first payload is read. KEY_WORKER_DATA holds a list of either BookInfo
                // objects or plain strings.
                data.add(intent.getSerializableExtra("KEY_WORKER_DATA"));
            }
        };
        BroadcastHelper.register(receiver, new IntentFilter(action));
        search.run();
        // The work may finish on another thread, so settle is called until the receiver has
        // something, with a 10 s bound. If nothing arrives, data.get(0) below throws.
        long deadline = System.currentTimeMillis() + 10_000;
        while (data.isEmpty() && System.currentTimeMillis() < deadline) {
            StartApp.settle();
        }
        // Each call uses its own receiver, so a later search in the same test does not add to this
        // list.
        BroadcastHelper.unregister(receiver);
        List<String> names = new ArrayList<>();
        for (Object item : (List<?>) data.get(0)) {
            names.add(item instanceof BookInfo ? ((BookInfo) item).name : (String) item);
        }
        return names;
    }

    @Test
    public void keywordSearchFindsTheBooksOfTheLoadedHome() throws Exception {
        ServerStandIn server = StartApp.startServer();
        try {
            StartApp.launch();
            // The action the test waits on ends with the tag passed as the search's third
            // argument.
            assertEquals(List.of("高等数学微课"),
                    broadcastNames("search_search_successT", () -> SearchWorker.searchKeyword(91, "数学", "T")));
            assertEquals(List.of("大学英语口语模拟"),
                    broadcastNames("search_keyword_successT", () -> SearchWorker.fetchKeywordList(90, "口语", "T")));
        } finally {
            server.stop();
        }
    }

    @Test
    public void filteredSearchKeepsVipBooksWhenAskedAndOnlyTheSyncIds() throws Exception {
        ClientSession session = DbManager.getInstance().open();
        // Books are written with vip_type 2, 0 and 1, and the database is closed so the search
        // reads them from storage.
        BookJsonParser.parseBookInfo(session, new JSONObject("{\"id\": 1, \"name\": \"化学 上\", \"vip_type\": 2}"));
        BookJsonParser.parseBookInfo(session, new JSONObject("{\"id\": 2, \"name\": \"化学 中\", \"vip_type\": 0}"));
        BookJsonParser.parseBookInfo(session, new JSONObject("{\"id\": 3, \"name\": \"化学 下\", \"vip_type\": 1}"));
        DbManager.getInstance().close();

        // With the flag true, the vip_type 0 book is dropped. With the flag false and ids "2, 3",
        // only books 2 and 3 come back, regardless of their vip_type.
        assertEquals(List.of("化学 上", "化学 下"), broadcastNames("search_search_successV",
                () -> SearchWorker.searchFiltered(91, "化学", "V", true, "", 0, 0)));
        assertEquals(List.of("化学 中", "化学 下"), broadcastNames("search_search_successS",
                () -> SearchWorker.searchFiltered(91, "化学", "S", false, "2, 3", 0, 0)));
    }
}
