package event;

/**
 * A page asks to go back to the app's main page.
 */
public class SwitchMainEvent {
}
