package nav;

/**
 * Asks the host to show the about-us page.
 */
public class AboutUsEvent {
}
