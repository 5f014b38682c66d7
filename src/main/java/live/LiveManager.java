/*
 * Keeps one lazily created, process-wide holder that the live lesson screen's parts read and write
 * through plain getters and setters. Clearing works in three widths. reset touches only one
 * lesson's fields, so a lesson can switch without losing the live and the tab page. clear runs
 * reset and then drops the rest, and release discards the instance itself.
 */
package live;

import lesson.Lesson;
import model.BookDetail;
import model.BookInfo;
import model.LiveBookInfo;
import model.LiveInfo;

/**
 * The state of the live lesson being watched: what is shown and played, the page of its tabs,
 * the play progress (ms) and the study heartbeat (its start in epoch seconds) that reports use.
 */
public class LiveManager {
    /**
     * Created by the first getInstance and set back to null by release.
     */
    private static LiveManager instance;

    private LiveBookInfo liveBookInfo;
    private LiveInfo liveInfo;
    private BookDetail bookDetail;
    private BookInfo bookInfo;
    private Lesson lesson;
    private int pageIndex;
    private int progress;
    private int heartbeatStart;
    private long studyStartTime;
    private boolean live;
    private boolean heartbeatRunning;

    /**
     * Synchronized on the class, so two first calls can't create two instances.
     */
    public static synchronized LiveManager getInstance() {
        if (instance == null) {
            instance = new LiveManager();
        }
        return instance;
    }

    /** Drops the state; the next getInstance starts afresh. */
    public static synchronized void release() {
        // Anyone still holding the old instance keeps its fields; only later getInstance calls see
        // a fresh one.
        instance = null;
    }

    public LiveBookInfo getLiveBookInfo() {
        return liveBookInfo;
    }

    public void setLiveBookInfo(LiveBookInfo liveBookInfo) {
        this.liveBookInfo = liveBookInfo;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    public BookDetail getBookDetail() {
        return bookDetail;
    }

    public void setBookDetail(BookDetail bookDetail) {
        this.bookDetail = bookDetail;
    }

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    public Lesson getLesson() {
        return lesson;
    }

    public void setLesson(Lesson lesson) {
        this.lesson = lesson;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progressMs) {
        this.progress = progressMs;
    }

    public int getHeartbeatStart() {
        return heartbeatStart;
    }

    /**
     * Whole seconds in an int, unlike studyStartTime, which is a long in milliseconds.
     */
    public void setHeartbeatStart(int startSeconds) {
        this.heartbeatStart = startSeconds;
    }

    public long getStudyStartTime() {
        return studyStartTime;
    }

    public void setStudyStartTime(long startMs) {
        this.studyStartTime = startMs;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isHeartbeatRunning() {
        return heartbeatRunning;
    }

    /**
     * The flag is only a marker; it goes back to false only through reset, and so through clear.
     */
    public void startHeartbeat() {
        heartbeatRunning = true;
    }

    /** A new lesson starts: its book, lesson, progress and heartbeat are set again. */
    public void reset() {
        bookInfo = null;
        lesson = null;
        // reset leaves studyStartTime, pageIndex, live and the live and book detail data as they
        // were; only clear resets those.
        progress = 0;
        heartbeatStart = 0;
        heartbeatRunning = false;
    }

    /** The screen closes: everything goes. */
    public void clear() {
        reset();
        liveBookInfo = null;
        liveInfo = null;
        bookDetail = null;
        pageIndex = 0;
        studyStartTime = 0;
        live = false;
    }
}
