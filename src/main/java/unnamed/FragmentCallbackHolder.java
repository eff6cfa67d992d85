package unnamed;

/**
 * Carries the app detail page that an offline sign-in result goes to (AiSettingsTask mode 3).
 */
public final class FragmentCallbackHolder {
    public final AppDetailFragment target;

    public FragmentCallbackHolder(AppDetailFragment target) {
        this.target = target;
    }
}
