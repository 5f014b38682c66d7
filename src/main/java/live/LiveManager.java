package live;

/** State shared by the course screens: the tab of the detail pages last shown. */
public class LiveManager {
    private static final LiveManager INSTANCE = new LiveManager();

    private int currentTab;

    public static LiveManager getInstance() {
        return INSTANCE;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }
}
