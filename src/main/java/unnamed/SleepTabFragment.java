package unnamed;

import androidx.fragment.app.Fragment;

/** The sleep tab of the main screen's bottom navigation. */
public class SleepTabFragment extends Fragment {
}
