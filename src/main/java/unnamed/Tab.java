package unnamed;

/** One tab of a settings screen: its title and the id of the view that holds its page. */
public class Tab {
    public final String title;
    public final int viewId;

    public Tab(String title, int viewId) {
        this.title = title;
        this.viewId = viewId;
    }
}
