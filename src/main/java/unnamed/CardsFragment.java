package unnamed;

/**
 * The notifications overview under the name its card clicks (CardNavigationClick) use;
 * HintsFragment holds the page and rebuilds the alarms section on result 10125.
 */
public class CardsFragment extends HintsFragment {
}
