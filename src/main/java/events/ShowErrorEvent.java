package events;

/** The word book's data could not be downloaded, unpacked or read. */
public class ShowErrorEvent {
}
