package review;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * The study timer that a word-book trial runs on: it counts whole seconds from its last start
 * until it is paused.
 */
public class ReviewManager {

    private static final ReviewManager instance = new ReviewManager();

    private boolean running;
    private long startedAt;

    public static ReviewManager getInstance() {
        return instance;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Starts counting from now; a running timer starts again from zero.
     */
    public void start() {
        startedAt = SystemClock.elapsedRealtime();
        running = true;
        scheduleTick();
    }

    /**
     * Seconds since the last start; 0 when the timer is not running.
     */
    public int getElapsedSeconds() {
        return running ? (int) ((SystemClock.elapsedRealtime() - startedAt) / 1000) : 0;
    }

    /**
     * Stops the timer and returns the seconds it counted.
     */
    public int pause() {
        int seconds = getElapsedSeconds();
        running = false;
        handler.removeCallbacks(tick);
        return seconds;
    }

    // --- study ticks: every limit seconds while running, the listeners hear the minutes so far (web) ---

    public interface StudyListener {
        void onStudyTick(int timeMinutes);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<StudyListener> listeners = new ArrayList<>();
    private int limitSeconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (StudyListener listener : new ArrayList<>(listeners)) {
                listener.onStudyTick(getElapsedSeconds() / 60);
            }
            scheduleTick();
        }
    };

    public void addListener(StudyListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLimitSeconds(int limitSeconds) {
        this.limitSeconds = limitSeconds;
        scheduleTick();
    }

    private void scheduleTick() {
        handler.removeCallbacks(tick);
        if (running && limitSeconds > 0) {
            handler.postDelayed(tick, limitSeconds * 1000L);
        }
    }
}
