package unnamed;

public final class ChooseBackCallback extends ToolsFragment.BackCallback {
    public final ToolsFragment fragment;

    public ChooseBackCallback(ToolsFragment toolsFragment) {
        // The qualified super call is required because BackCallback is an inner class of
        // ToolsFragment.
        toolsFragment.super(true);
        this.fragment = toolsFragment;
    }

    @Override
    public final void onBackPressed() {
        // The choose dialog this opened is dropped: no code creates this callback.
    }
}
