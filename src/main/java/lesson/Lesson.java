/*
 * Holds one lesson's catalogue data, play flags and download state as plain public fields, with
 * small tests that turn the integer codes into booleans. buildVideoUrl hashes the id, key, token
 * and secret into a hex sign. It then appends the sign and the URL-encoded key and token to the
 * device's base URL.
 */
package lesson;

/**
 * One lesson of a course's catalogue, with its place in the course (index, and seriesIndex across
 * a series), how it plays (live, stream only) and its download state.
 */
public class Lesson {
    public int id;
    public String name;
    /** Length in seconds. */
    public int duration;
    public int index;
    public int seriesIndex;
    /** 1 downloading, 2 paused, 3 downloaded, 4 waiting, 5 failed; anything else not started. */
    public int downloadState;
    /** Download progress in percent. */
    public int progress;
    public boolean live;
    public boolean streamOnly;
    public boolean downloadable;
    /** 1 when this is the selected lesson. */
    public int selected;

    public boolean isLive() {
        return live;
    }

    public boolean isStreamOnly() {
        return streamOnly;
    }

    public boolean isDownloadable() {
        return downloadable;
    }

    public boolean isDownloaded() {
        // Only state 3 counts, so a paused or failed download is not downloaded whatever its
        // progress.
        return downloadState == 3;
    }

    public boolean isSelected() {
        return selected == 1;
    }

    // A live book's lessons (LiveViewModel)
    public boolean locked;

    public boolean isLocked() {
        return locked;
    }

    // Live lessons
    /** How the lesson plays: 221 a live's recorded video, 3 a book's video. */
    public int type;

    /**
     * A book video's address on the server: the lesson id, the book's key and token, and a sign
     * (md5 of id, key, token and the book's secret) that the server checks.
     */
    public static String buildVideoUrl(int id, String dataKey, String dataSecret, String dataToken)
            throws java.io.UnsupportedEncodingException {
        // Concatenation turns the int id into decimal text, and the raw, unencoded values are
        // hashed: for id 12, key "k", token "t" and secret "s" the hashed text is "12kts". The
        // secret travels only inside the sign.
        String sign = md5(id + dataKey + dataToken + dataSecret);
        return device.DeviceInfo.getBaseUrl() + "/data/lessonVideo?lessonId=" + id
                + "&key=" + java.net.URLEncoder.encode(dataKey, "UTF-8")
                + "&token=" + java.net.URLEncoder.encode(dataToken, "UTF-8") + "&sign=" + sign;
    }

    private static String md5(String text) {
        try {
            // Each of the 16 digest bytes becomes two lowercase hex digits, so the sign is always
            // 32 characters. %02x prints a negative byte as its unsigned value.
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is rethrown unchecked rather than
            // declared.
            throw new IllegalStateException(e);
        }
    }

    // The muke course menu: its type also picks the row's icon (2 audio, 3 video, 4 pdf, 5 extra,
    // 12 news, 21 text, 24 epub, 16/17/9999 exam)
    /** How far the lesson has been studied (progress is its download). */
    public LessonProgress studyProgress;
    public boolean hidden;

    public boolean isTitleEmpty() {
        return name == null || name.isEmpty();
    }

    public boolean isShown() {
        return !hidden;
    }

    /** Lessons are numbered from 1. */
    public boolean isFirst() {
        return index == 1;
    }

    /** A lesson the server really has (not a placeholder). */
    public boolean isValid() {
        return id > 0;
    }
}
