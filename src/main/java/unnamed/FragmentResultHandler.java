package unnamed;

/**
 * Carries the app detail page that the server's badge answer goes to (AiSettingsTask mode 4).
 */
public final class FragmentResultHandler {
    public final AppDetailFragment fragment;

    public FragmentResultHandler(AppDetailFragment fragment) {
        this.fragment = fragment;
    }
}
