package listener;

/**
 * Listener of the news rows of a search result.
 */
public interface NewsItemListener {
}
