package listener;

/**
 * Taps on the books of a search result; with none set, a tapped book goes to the app-wide book routing.
 */
public interface SearchItemListener extends BookClickListener {
}
