package unnamed;

import androidx.fragment.app.Fragment;

/** The sleep sync choice page; navigationHost is the main screen when the page is shown in it. */
public class SleepSyncFragment extends Fragment {
    public NavigationHost navigationHost;
}
