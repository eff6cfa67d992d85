package unnamed;

/**
 * The screen that shows a statistics page: after the page's settings screen returns, the page
 * asks it to load and show its data again.
 */
public interface StatsHost {
    void reloadData();
}
