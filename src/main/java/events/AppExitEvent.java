package events;

/** The app is closing: open word books save their progress. */
public class AppExitEvent {
}
