package unnamed;

/** The smart features page of the main screen (no floating button of its own). */
public class SmartFragment extends BaseFragment {
}
