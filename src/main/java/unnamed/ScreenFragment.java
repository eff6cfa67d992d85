package unnamed;

/** The screen settings page of the main screen (no floating button of its own). */
public class ScreenFragment extends BaseFragment {
}
