package ui;

/**
 * The display helper the home adapters hand to their holders. Taps on books go out as EntryRef
 * events, so it carries no calls of its own.
 */
public interface ClickListener {
}
