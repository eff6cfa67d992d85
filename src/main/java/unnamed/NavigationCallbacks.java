package unnamed;

/** The watchface browser's drawer entries that the screen itself handles. */
public interface NavigationCallbacks {
    void onLatestSelected();

    void onTopSelected();

    void onWatchfacesComSelected();
}
