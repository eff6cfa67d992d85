package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A page of the welcome wizard. The wizard asks the page for a status before moving on (null lets
 * it go on), hands that status back to be shown or cleared, and tells the page when it is shown.
 */
public interface WelcomeStep {
    /** What still keeps the user on this page; null when the wizard may go on. */
    StatusMessage getSearchStatus();

    /** Shows (or clears) the status that getSearchStatus gave. */
    void showStatus(StatusMessage status);

    /** The page has become the shown one. */
    void setupStepViews();

    Fragment asFragment();
}
