/*
 * An event carrying two final flags, set once by the constructor: show the menu, show the back
 * button.
 */
package webmenu;

/**
 * Shows or hides the web app's menu and its back button.
 */
public class WebMenuEvent {
    public final boolean showMenu;
    public final boolean showBack;

    public WebMenuEvent(boolean showMenu, boolean showBack) {
        this.showMenu = showMenu;
        this.showBack = showBack;
    }
}
