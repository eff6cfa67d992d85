package unnamed;

/**
 * The host of the weight page: asked to hide the weight tab and close the page.
 */
public interface WeightSaveListener {
    void onSaveRequested();
}
