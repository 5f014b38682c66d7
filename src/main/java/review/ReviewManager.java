package review;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * The study timer (a live lesson's study time, a word-book trial): it counts whole seconds from
 * its last start until it is stopped; every limit seconds (when one is set) the listener hears the
 * minutes studied so far.
 */
public class ReviewManager {

    public interface StudyListener {
        void onStudyTick(int timeMinutes);
    }

    private static ReviewManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<StudyListener> listeners = new ArrayList<>();
    private boolean studying;
    private long startedAt;
    private int limitSeconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int seconds = getStudySeconds();
            if (limitSeconds > 0 && seconds > 0 && seconds % limitSeconds == 0) {
                for (StudyListener listener : new ArrayList<>(listeners)) {
                    listener.onStudyTick(seconds / 60);
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    public static synchronized ReviewManager getInstance() {
        if (instance == null) {
            instance = new ReviewManager();
        }
        return instance;
    }

    /** The screen that times the study now: it replaces the one before, so only it hears the ticks. */
    public void addListener(StudyListener listener) {
        listeners.clear();
        listeners.add(listener);
    }

    /** A screen that is gone no longer hears the ticks. */
    public void removeListener(StudyListener listener) {
        listeners.remove(listener);
    }

    public boolean isStudying() {
        return studying;
    }

    /** Starts timing from 0; a running timer starts again from zero. */
    public void startStudy() {
        handler.removeCallbacks(tick);
        startedAt = SystemClock.elapsedRealtime();
        studying = true;
        handler.postDelayed(tick, 1000);
    }

    /** Stops the timer and returns the seconds it counted. */
    public int stop() {
        int seconds = getStudySeconds();
        handler.removeCallbacks(tick);
        studying = false;
        return seconds;
    }

    public void setLimitSeconds(int limitSeconds) {
        this.limitSeconds = limitSeconds;
    }

    /** Seconds since the last start; 0 when the timer is not running. */
    public int getStudySeconds() {
        return studying ? (int) ((SystemClock.elapsedRealtime() - startedAt) / 1000) : 0;
    }
}
