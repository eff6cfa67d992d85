package unnamed;

/**
 * An activity that hosts the sleep page (SleepFragment keeps it when attached); the page reports
 * its messages to it.
 */
public interface SleepHost extends BaseInterface {
    /** The page's data changed: the hosted page builds its content again. */
    void refreshUi();
}
