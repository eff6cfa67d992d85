package unnamed;

import androidx.fragment.app.Fragment;

/** The band buttons page; its help link and its button screen are opened by ActionRunnable4 modes 5 and 6. */
public class ButtonsFragment extends Fragment {
}
