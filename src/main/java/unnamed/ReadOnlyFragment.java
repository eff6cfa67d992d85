package unnamed;

/** A main-screen page that only shows data: its add button does nothing. */
public class ReadOnlyFragment extends BaseFragment {
}
