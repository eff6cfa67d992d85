package unnamed;

/** An information page of the main screen: its add button does nothing. */
public class InfoFragment extends BaseFragment {
}
