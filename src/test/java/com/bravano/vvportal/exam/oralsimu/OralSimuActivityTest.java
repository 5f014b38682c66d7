/*
 * Robolectric tests of the oral-exam simulation screen, each run against a fresh test server.
 * Set-up launches the app so that it loads the app info and a guest account. It then gives the
 * active network Wi-Fi, grants the recording and storage permissions, and gives every played clip
 * a length of one second. The tests open the screen with the book's content taken from the
 * server's data file and feed the microphone a tone through ShadowAudioRecord. They wait in real
 * time, idling the main looper, for the engine results, the score panel, the analysis page and the
 * history. Both scoring paths, the on/off and trial settings, a failed paper download and a closed
 * screen's label are each checked.
 */
package com.bravano.vvportal.exam.oralsimu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.StartApp;
import com.bravano.vvportal.exam.oralsimu.third.iflytek.IflytekIse;
import com.fudanpress.aIVj1J1.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.prefs.AppPreferences;
import butterknife.internal.DebouncingOnClickListener;
import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class OralSimuActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServer();
        // the launcher takes the app info (xf_status, engine keys) and a guest account from the server
        StartApp.launch();
        // The active network gets internet and Wi-Fi capabilities, so the app's network checks see
        // a Wi-Fi connection.
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        shadowOf(BaseApplication.instance).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every media the app plays reports a duration of 1000 ms, so each clip ends after one
        // second of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // ButterKnife's click debounce is a static flag re-enabled by a posted runnable; a click in an earlier
        // test whose looper was reset before that runnable ran leaves it off
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void tearDown() {
        // The microphone source is cleared so that a later test starts without this test's audio.
        ShadowAudioRecord.clearSource();
        server.stop();
    }

    /** The oral-exam book's content as the detail page hands it over ({"userId", "book": {book_id, book_trial, lesson...}}). */
    private static String bookInfoStr() throws Exception {
        try (InputStream in = ServerStandIn.class.getResourceAsStream("server-data.json")) {
            JSONObject data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // The loop has no bound: it stops at the book with id 101, and if there is none,
            // getJSONObject throws once the index passes the end, which fails the test.
            for (int i = 0; ; i++) {
                JSONObject book = data.getJSONArray("books").getJSONObject(i);
                if (book.getInt("id") == 101) {
                    // The book's content_data gets the current user's id, as a string, under
                    // userId, and is then passed on as one JSON string.
                    return book.getJSONObject("content_data").put("userId", String.valueOf(BaseApplication.instance.getUserInfo().id)).toString();
                }
            }
        }
    }

    private static ActivityController<OralSimuActivity> open(boolean history, boolean trial) throws Exception {
        // The extras keep the screen's own key names: isHisthoy takes the history flag and isShidu
        // the trial flag.
        Intent intent = new Intent(BaseApplication.instance, OralSimuActivity.class).putExtra("bookInfoStr", bookInfoStr())
                .putExtra("isHisthoy", history).putExtra("isShidu", trial);
        return Robolectric.buildActivity(OralSimuActivity.class, intent).setup();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The 30-second deadline is wall time, because recording and network calls run on real
        // threads. Each pass idles the main looper so their posted results are handled, then
        // sleeps 10 ms before checking again.
        long deadline = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Records one answer (part "type_item_num", e.g. "1_1_1") as the exam page does: one second of microphone input,
     * half a loud tone, then silence.
     */
    private static IflytekIse record(OralSimuActivity activity, OralSimuExamFragment exam, String part, String word, String scoreType) throws Exception {
        // A one-element array lets the anonymous source keep a count of the bytes it has handed
        // out.
        int[] delivered = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean block) {
                // n is what is left of the 32000 bytes, capped at the size asked for and rounded
                // down to an even number so that no 16-bit sample is split; for example, a request
                // for 4097 bytes with 32000 left gets 4096.
                int n = Math.min(size, 32000 - delivered[0]) & ~1;
                for (int i = 0; i < n; i += 2) {
                    // Samples whose overall byte position is below 16000 form a square wave of
                    // ±8000: i/40 flips the sign every 40 bytes (20 samples), so bytes 0 to 39 of
                    // a read carry 8000 and bytes 40 to 79 carry -8000. All later samples are 0.
                    // The phase follows i, so it starts again with each read.
                    short s = delivered[0] + i < 16000 ? (short) ((i / 40) % 2 == 0 ? 8000 : -8000) : 0;
                    // The low byte is written first, so each sample is stored little-endian.
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                delivered[0] += n;
                return n;
            }
        });
        String[] at = part.split("_");
        // The three pieces of the part name become the three position arguments; the word is
        // passed both in the [word] text block and on its own, with read_word and the score type.
        IflytekIse ise = activity.startRecVoice("01", exam.evalInfo, exam.recPath, at[0], at[1], at[2], "[word]\n" + word, "read_word", word, scoreType);
        // The recording is stopped only after all 32000 bytes have been read, so the answer that
        // is evaluated is whole.
        waitFor(() -> delivered[0] == 32000);
        activity.stopRecording(ise);
        return ise;
    }

    private static OralSimuExamFragment examFragment(OralSimuActivity activity) {
        return (OralSimuExamFragment) activity.getSupportFragmentManager().findFragmentByTag("frag_oralsimu_exam");
    }

    @Test
    public void theExamLoadsItsPaperFromTheServerAndWelcomesTheCandidate() throws Exception {
        OralSimuActivity activity = open(false, false).get();
        // The test waits for the fragment and its view, because the paper is loaded from the
        // server first.
        waitFor(() -> examFragment(activity) != null && examFragment(activity).getView() != null);

        assertTrue(activity.titleView.getText().toString().startsWith("英语听说模拟卷"));
        OralSimuExamFragment exam = examFragment(activity);
        waitFor(() -> exam.examWelcomePanel.getVisibility() == View.VISIBLE);
        assertEquals("请考生做好 “听音” 和 “答题” 准备！", exam.pleaseView.getText().toString());
    }

    @Test
    public void aRecordedAnswerIsScoredUploadedAndReplayedFromTheHistory() throws Exception {
        ActivityController<OralSimuActivity> controller = open(false, false);
        OralSimuActivity activity = controller.get();
        waitFor(() -> examFragment(activity) != null && examFragment(activity).getView() != null);
        OralSimuExamFragment exam = examFragment(activity);

        // the first word of the reading part and an answer to each other part, recorded and evaluated by ISE
        for (String part : new String[]{"1_1_1", "2_1_1", "2_2_1", "3_1_1", "4_1_1"}) {
            record(activity, exam, part, "apple", "1");
            // The result key joins evalInfo, recPath and the part with underscores; for part 2_1_1
            // it ends in _2_1_1.
            String key = exam.evalInfo + "_" + exam.recPath + "_" + part;
            waitFor(() -> activity.evalResultMap.containsKey(key));
            // Each answer must total 50 in evalResultMap before the next part is recorded.
            assertEquals(50f, activity.getEvalTotalScore(key), 0f);
        }

        // submitting uploads the sheet; the server's request_id brings up the score panel
        activity.checkEvalResult(exam.examSerialNo);
        waitFor(() -> exam.scorePanel.getVisibility() == View.VISIBLE);
        String item1 = exam.scoreDetailExam01Point.getText().toString();
        // Item 1 shows calcType1ScoreAdjusted followed by " 分", and it must not be the zero text.
        assertEquals(activity.calcType1ScoreAdjusted() + " 分", item1);
        assertNotEquals("0.0 分", item1);
        String[] items = {item1, exam.scoreDetailExam02Point.getText().toString(),
                exam.scoreDetailExam03Point.getText().toString(), exam.scoreDetailExam04Point.getText().toString()};
        for (String item : items) {
            // Each item's text, with the " 分" suffix removed, must parse to a positive number.
            assertTrue(item, Float.parseFloat(item.replace(" 分", "")) > 0);
        }

        // its detail button opens the analysis page with the item's score and the recording to play back
        exam.scoreDetailExam01ShowBtn.performClick();
        // The analysis page is added under the tag frag_oralsimu_welcome, so it is looked up by
        // that tag.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("frag_oralsimu_welcome") != null
                && activity.getSupportFragmentManager().findFragmentByTag("frag_oralsimu_welcome").getView() != null);
        OralSimuScoreAnalyseFragment analysis = (OralSimuScoreAnalyseFragment) activity.getSupportFragmentManager().findFragmentByTag("frag_oralsimu_welcome");
        assertEquals(activity.calcAnswerScore() + " 分", analysis.exam01ScoreText.getText().toString());
        assertEquals(View.VISIBLE, analysis.bt_exam01_audio_01.getVisibility());
        assertEquals(View.GONE, analysis.bt_exam01_audio_02.getVisibility());
        // item 2 shows the play buttons of its two recordings, and each plays
        analysis.swichNext.performClick();
        StartApp.settle();
        Button[] item2Buttons = {analysis.bt_exam02_audio_01, analysis.bt_exam02_audio_02, analysis.bt_exam02_audio_03,
                analysis.bt_exam02_audio_04, analysis.bt_exam02_audio_05};
        int shown = 0;
        for (Button button : item2Buttons) {
            // isShown also needs every parent to be visible, so only buttons that are on screen
            // are counted and clicked.
            if (button.isShown()) {
                shown++;
                button.performClick();
            }
        }
        assertEquals(2, shown);
        // The exam screen is closed through its lifecycle before the history screen opens.
        controller.pause().stop().destroy();

        // the history lists the uploaded sheet; tapping it replays the scores from the uploaded results
        OralSimuActivity history = open(true, false).get();
        // The history is ready once its list has an adapter and its title reads 历史成绩.
        waitFor(() -> history.historyListView.getAdapter() != null && "历史成绩".contentEquals(history.titleView.getText()));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) history.historyListView.getAdapter();
        assertEquals(1, adapter.getItemCount());
        // The row is created and bound by hand with a bare FrameLayout as parent, because the
        // history list is not laid out in this test.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(history), 0);
        adapter.onBindViewHolder(row, 0);
        // The history row shows item 1's score without the space, so "12.5 分" would read "12.5分".
        assertEquals(item1.replace(" ", ""), ((TextView) row.itemView.findViewById(R.id.oralsimu_history_exam01_score)).getText().toString());

        // Tapping the row reopens the exam page, which has to reach its score panel from the
        // uploaded results alone.
        row.itemView.findViewById(R.id.oralsimu_history_rootview).performClick();
        waitFor(() -> examFragment(history) != null && examFragment(history).getView() != null
                && examFragment(history).scorePanel.getVisibility() == View.VISIBLE);
        OralSimuExamFragment replayed = examFragment(history);
        assertEquals(item1, replayed.scoreDetailExam01Point.getText().toString());
        assertEquals(items[1], replayed.scoreDetailExam02Point.getText().toString());
        assertEquals(items[2], replayed.scoreDetailExam03Point.getText().toString());
        assertEquals(items[3], replayed.scoreDetailExam04Point.getText().toString());
        // the replayed sheet's analysis plays its recordings back
        replayed.scoreDetailExam01ShowBtn.performClick();
        waitFor(() -> history.getSupportFragmentManager().findFragmentByTag("frag_oralsimu_welcome") != null
                && history.getSupportFragmentManager().findFragmentByTag("frag_oralsimu_welcome").getView() != null);
        OralSimuScoreAnalyseFragment replayedAnalysis = (OralSimuScoreAnalyseFragment) history.getSupportFragmentManager().findFragmentByTag("frag_oralsimu_welcome");
        assertEquals(View.VISIBLE, replayedAnalysis.bt_exam01_audio_01.getVisibility());
    }

    @Test
    public void anStkAnswerIsScoredFromTheEnginesJson() throws Exception {
        OralSimuActivity activity = open(false, false).get();
        waitFor(() -> examFragment(activity) != null && examFragment(activity).getView() != null);
        OralSimuExamFragment exam = examFragment(activity);

        // Score type "2" sends the answer down the path whose results go to stkResultMap rather
        // than evalResultMap.
        record(activity, exam, "1_1_1", "apple", "2");
        String key = exam.evalInfo + "_" + exam.recPath + "_1_1_1";
        waitFor(() -> activity.stkResultMap.containsKey(key));
        assertEquals(50f, activity.getStkScore(key), 0f);
        // a word below 70 shows in red
        assertEquals("<span style=\"color: #EF5533;\">apple</span>&nbsp;", activity.getStkWordsDetail(key));
    }

    @Test
    public void aSwitchedOffFeatureLoadsNoPaperAndATrialStaysOnItsFreeLessons() throws Exception {
        // commit writes the setting synchronously, so the screen opened next reads "2" and adds no
        // exam page.
        AppPreferences.prefs.edit().putString("xf_status", "2").commit();
        OralSimuActivity off = open(false, false).get();
        StartApp.settle();
        assertEquals(null, examFragment(off));

        AppPreferences.prefs.edit().putString("xf_status", "1").commit();
        // With xf_status set to "1" and the trial flag on, the title must read exactly 英语听说模拟卷一.
        OralSimuActivity trial = open(false, true).get();
        waitFor(() -> trial.titleView.getText().length() > 0);
        assertEquals("英语听说模拟卷一", trial.titleView.getText().toString());

        // a paper that fails to download shows the network error
        server.stop();
        // With the server stopped, the paper request fails and the screen shows the network_error
        // text as a toast.
        open(false, false);
        String networkError = BaseApplication.instance.getString(R.string.network_error);
        waitFor(() -> networkError.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aClosedScreenIsNoLongerToldOfTheNextExam() throws Exception {
        // the history shows no exam, so its bottom label stays empty
        ActivityController<OralSimuActivity> history = open(true, false);
        StartApp.settle();
        // The history screen is closed through its lifecycle before the exam screen opens, so a
        // notice meant for an open screen must not reach it.
        history.pause().stop().destroy();

        OralSimuActivity exam = open(false, false).get();
        String wait = BaseApplication.instance.getString(R.string.oralsimu_wait);
        // The new exam screen's bottom label shows the oralsimu_wait string once that screen is
        // told of the next exam.
        waitFor(() -> wait.contentEquals(exam.bottomLabelView.getText()));
        StartApp.settle();
        // The closed history screen's label is still empty, so the notice reached only the open
        // screen.
        assertEquals("", history.get().bottomLabelView.getText().toString());
    }
}
