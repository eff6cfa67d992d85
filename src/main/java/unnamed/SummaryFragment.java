package unnamed;

/** The summary page of the main screen (no floating button of its own). */
public class SummaryFragment extends BaseFragment {
}
