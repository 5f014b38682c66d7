package events;

/** The word book's data is unpacked and its local database filled. */
public class LocalDbInitEvent {
}
