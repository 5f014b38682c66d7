/*
 * Keeps the state shared by the oral-exam pages. setLessonData and setExamSerialNo supply the
 * lesson and exam, and onAttach supplies the host. Subclasses play sounds and run one countdown
 * through protected helpers, and receive ticks and endings through two overridable hooks. Only one
 * player and one countdown exist at a time; starting another replaces the previous one.
 * onDestroyView cancels and releases both and unbinds the views, so no hook fires and no sound
 * plays after the views are gone.
 */
package com.bravano.vvportal.exam.oralsimu;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bravano.vvportal.BaseApplication;

import butterknife.Unbinder;

import org.json.JSONObject;

/**
 * Base of the oral-exam pages: the host activity, the current lesson and its exam data, one
 * countdown and one player for the prompt audio. The exam page and the analysis page name the same
 * fields differently, so each pair below holds the same value.
 */
public class OralSimuBaseFragment extends Fragment {

    /** The host, under the exam page's and the analysis page's names. */
    protected OralSimuActivity activity;
    protected OralSimuActivity oralSimuActivity;
    /** The exam JSON, under both names. */
    protected JSONObject examData;
    protected JSONObject examJson;
    /** The lesson's book_id (the first part of every answer key), under both names. */
    protected String evalInfo;
    protected String bookId;
    /** The lesson's id (the second part of every answer key), under both names. */
    protected String recPath;
    protected String lessonId;

    protected long examSerialNo;
    /**
     * Set by subclasses after they bind their views, and cleared in onDestroyView.
     */
    protected Unbinder unbinder;
    /** Length in seconds of the running countdown, 0 when none runs, and the seconds it has ticked (1 to total). */
    protected int totalCountdown;
    protected int elapsedCountdown;

    private CountDownTimer countdown;
    private MediaPlayer player;

    public void setExamSerialNo(long examSerialNo) {
        this.examSerialNo = examSerialNo;
    }

    public void setLessonData(JSONObject lesson, JSONObject exam) {
        examData = exam;
        examJson = exam;
        // optString yields an empty string for a missing key, so these keys are never null. The
        // lesson object itself must be non-null.
        evalInfo = lesson.optString("book_id");
        bookId = evalInfo;
        recPath = lesson.optString("id");
        lessonId = recPath;
    }

    /**
     * Returns null until onAttach has run.
     */
    public OralSimuActivity getHostActivity() {
        return activity;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the page is hosted by any other activity.
        activity = (OralSimuActivity) context;
        oralSimuActivity = activity;
    }

    /** Plays a prompt from the server; a path without a scheme is taken relative to the server's base URL. */
    protected void playUrl(String url, MediaPlayer.OnCompletionListener completion, MediaPlayer.OnErrorListener error) {
        MediaPlayer mp = newPlayer(completion, error);
        try {
            // A value that already holds a scheme is used unchanged. For example, "audio/q1.mp3"
            // becomes the base URL followed by "/audio/q1.mp3".
            mp.setDataSource(url.contains("://") ? url : BaseApplication.instance.appConfig.baseUrl + "/" + url);
            mp.prepareAsync();
        } catch (Exception e) {
            // A bad data source is reported synchronously through the same error listener the
            // player uses, with extra 0, so callers handle both failure paths in one place.
            error.onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /** Plays one of the app's asset sounds (the tones). */
    protected void playAudio(String asset, MediaPlayer.OnCompletionListener completion, MediaPlayer.OnErrorListener error) {
        MediaPlayer mp = newPlayer(completion, error);
        // The descriptor may be closed once setDataSource has returned, which try-with-resources
        // does here. A missing asset throws and goes to the error listener.
        try (AssetFileDescriptor fd = activity.getAssets().openFd(asset)) {
            mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mp.prepareAsync();
        } catch (Exception e) {
            error.onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private MediaPlayer newPlayer(MediaPlayer.OnCompletionListener completion, MediaPlayer.OnErrorListener error) {
        // Releasing first makes a new sound stop the previous one, and keeps the old listeners
        // from firing afterwards.
        releasePlayer();
        player = new MediaPlayer();
        // Callers only call prepareAsync, so playback begins here when preparation finishes.
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnCompletionListener(completion);
        player.setOnErrorListener(error);
        return player;
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** Starts a countdown of the given seconds (replacing a running one), ticking each second under its name. */
    protected void startCountdown(int seconds, String name) {
        if (countdown != null) {
            // A cancelled timer calls neither callback again, so the replaced countdown never
            // reaches onCountdownFinished.
            countdown.cancel();
        }
        totalCountdown = seconds;
        elapsedCountdown = 0;
        // seconds * 1000L is computed in long, so large durations do not overflow int.
        countdown = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example with seconds = 10: a tick with about 10000 ms left gives ceil(10.0) =
                // 10, so elapsed is 1. A tick with 999 ms left gives ceil(0.999) = 1, so elapsed
                // is 10.
                elapsedCountdown = totalCountdown - (int) Math.ceil(millisUntilFinished / 1000.0) + 1;
                onCountdownTick(millisUntilFinished, name);
            }

            @Override
            public void onFinish() {
                // State is reset before the hook, so onCountdownFinished can start a new countdown
                // without having it cleared afterwards.
                countdown = null;
                totalCountdown = 0;
                elapsedCountdown = 0;
                onCountdownFinished(name);
            }
        }.start();
    }

    protected void onCountdownTick(long millisUntilFinished, String name) {
    }

    protected void onCountdownFinished(String name) {
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled before unbinding, so no tick reaches subclass code that would
        // touch cleared views.
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
        releasePlayer();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling the field stops a second onDestroyView from unbinding again, which the
            // binding would reject with an exception.
            unbinder = null;
        }
        super.onDestroyView();
    }
}
