package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.mc.miband1.ui.tools.TriggersActivity;

/**
 * Back-press action that starts TriggersActivity from the fragment's context.
 */
public final class TriggersBackCallback extends ToolsFragment.BackCallback {
    public final ToolsFragment fragment;

    public TriggersBackCallback(ToolsFragment toolsFragment) {
        // BackCallback is an inner class of ToolsFragment, so it is bound to this fragment.
        toolsFragment.super(true);
        this.fragment = toolsFragment;
    }

    @Override
    public final void onBackPressed() {
        Fragment fragment = this.fragment;
        Context context = fragment.getContext();
        fragment.startActivity(new Intent(context, TriggersActivity.class));
    }
}
