package unnamed;

/** The dashboard page the main screen returns to when its pages are rebuilt. */
public class DashboardFragment extends BaseFragment {
}
