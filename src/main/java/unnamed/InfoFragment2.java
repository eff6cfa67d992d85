package unnamed;

/** The second information page of the main screen: its add button does nothing. */
public class InfoFragment2 extends BaseFragment {
}
