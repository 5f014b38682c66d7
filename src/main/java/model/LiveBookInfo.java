/*
 * An immutable snapshot of a live lesson's state, built through the constructor and read through
 * getters. Status and times are kept as strings. Callers therefore compare status as text ("2" for
 * live) and parse the times as epoch seconds.
 */
package model;

/**
 * A live lesson's state as its book info gives it: the status (1 not started, 2 live, 3 ended,
 * 4 replay being made, 5 replay), start and end in epoch seconds (as text) and what to play.
 */
public class LiveBookInfo {

    /**
     * Wraps the single address a player opens for this lesson.
     */
    public static class PlayInfo {
        private final String url;

        public PlayInfo(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private final String status;
    private final String startTime;
    private final String endTime;
    private final PlayInfo playInfo;

    public LiveBookInfo(String status, String startTime, String endTime, PlayInfo playInfo) {
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
        this.playInfo = playInfo;
    }

    public String getStatus() {
        return status;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public PlayInfo getPlayInfo() {
        return playInfo;
    }
}
