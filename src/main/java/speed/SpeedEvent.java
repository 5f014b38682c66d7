package speed;

/**
 * The playback speed setting changed (PlaybackPrefs).
 */
public class SpeedEvent {
}
