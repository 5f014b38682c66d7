package quit;

/**
 * The app is being left.
 */
public class AppExitEvent {
}
