package review;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Times a study session in seconds; every limit seconds (when one is set) the listeners hear the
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
    private int studySeconds;
    private int limitSeconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            studySeconds++;
            if (limitSeconds > 0 && studySeconds % limitSeconds == 0) {
                for (StudyListener listener : new ArrayList<>(listeners)) {
                    listener.onStudyTick(studySeconds / 60);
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

    public void addListener(StudyListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isStudying() {
        return studying;
    }

    /** Starts timing from 0. */
    public void startStudy() {
        handler.removeCallbacks(tick);
        studySeconds = 0;
        studying = true;
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        handler.removeCallbacks(tick);
        studying = false;
    }

    public void setLimitSeconds(int limitSeconds) {
        this.limitSeconds = limitSeconds;
    }

    public int getStudySeconds() {
        return studySeconds;
    }
}
