package unnamed;

/** The steps list page opened when the main screen shows its default page. */
public class SettingsFragment extends BaseFragment {
}
