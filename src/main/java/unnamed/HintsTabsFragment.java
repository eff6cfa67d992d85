package unnamed;

/** The notification hints page of theme 1, which shows its sections as tabs. */
public class HintsTabsFragment extends BaseFragment {
}
