package unnamed;

import androidx.fragment.app.Fragment;

/** A fragment whose button clicks go to its controller. */
public class HostFragment extends Fragment {
    public Controller controller;

    /** Told when the fragment's button is clicked. */
    public interface Controller {
        void onButtonClick();
    }
}
