package toolbar;

/**
 * A page's title bar as pay callbacks hand it over (VipDetailFragment has none and returns null).
 */
public class TitleBar {
}
