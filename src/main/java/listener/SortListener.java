package listener;

/**
 * Sort changes of a training item list (BookInfoItemAdapter takes it and does not use it).
 */
public interface SortListener {
}
