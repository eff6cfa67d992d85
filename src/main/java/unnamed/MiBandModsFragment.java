package unnamed;

/**
 * The tools tabs' mods page (tab kind 52). The pager only creates it, hands it its arguments and
 * names its tab; the page adds nothing to the base page.
 */
public class MiBandModsFragment extends BaseFragment {
}
