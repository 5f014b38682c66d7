package review;

import android.os.SystemClock;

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
        return seconds;
    }
}
