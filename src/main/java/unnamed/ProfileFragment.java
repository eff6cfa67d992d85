package unnamed;

/** The user profile page of the main screen (no floating button of its own). */
public class ProfileFragment extends BaseFragment {
}
