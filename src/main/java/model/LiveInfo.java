/*
 * A live's extra information: two page addresses, one entry per lesson pairing its id with a
 * video, and study-time statistics settings. The settings stay raw JSON text for the caller to
 * parse. The nested types are immutable, while the outer fields are public and set directly.
 */
package model;

import java.util.ArrayList;
import java.util.List;

/**
 * A live's extra information (/data/getLiveInfo): its trophy and certificate pages, the videos of
 * its lessons and the settings of its study-time statistics (JSON text, e.g. {"freq": 5}).
 */
public class LiveInfo {

    public static class Video {
        private final String path;

        public Video(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    /**
     * Links one lesson id to its video; a lookup by lesson compares the id as text.
     */
    public static class Item {
        private final String lessonId;
        private final Video video;

        public Item(String lessonId, Video video) {
            this.lessonId = lessonId;
            this.video = video;
        }

        public String getLessonId() {
            return lessonId;
        }

        public Video getVideo() {
            return video;
        }
    }

    public static class StatInfo {
        private final String jsonText;

        public StatInfo(String jsonText) {
            this.jsonText = jsonText;
        }

        public String getJsonText() {
            return jsonText;
        }
    }

    public String trophyUrl;
    public String certificateUrl;
    /**
     * Starts empty. getItems() returns this same list rather than a copy, so changes made through
     * it show here.
     */
    public List<Item> items = new ArrayList<>();
    public StatInfo statInfo;

    public String getTrophyUrl() {
        return trophyUrl;
    }

    public String getCertificateUrl() {
        return certificateUrl;
    }

    public List<Item> getItems() {
        return items;
    }

    public StatInfo getStatInfo() {
        return statInfo;
    }
}
