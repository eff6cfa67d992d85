package unnamed;

/**
 * A settings page that lets the user pick a primary and a secondary item; its lists read the
 * selected positions through SelectedIndexProvider.
 */
public abstract class OptionsFragment extends BaseFragment {
}
