package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A page that shows the steps status. It hears the steps-data broadcast (DispatchReceiver kind 2)
 * and then updates its view on the UI thread (StatusFragmentTask kind 3).
 */
public abstract class StatusFragment extends Fragment {

    /** The steps data changed: the page shows it again. */
    public abstract void updateView();
}
