package unnamed;

import com.mc.miband1.R;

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
        ToolsFragment toolsFragment = this.fragment;
        // A back press shows the choose dialog listing the NotifyTextBuilder items.
        DialogUtils.showChoice(toolsFragment.getContext(), new ChoiceAction(4), toolsFragment.getString(R.string.choose), NotifyTextBuilder.getItems(toolsFragment.getContext()), new BackChoiceListener(this, 6));
    }
}
