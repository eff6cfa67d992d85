/*
 * Click handler owned by a tweaks page that launches the quick replies activity through that
 * fragment.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mc.miband1.ui.button.QuickRepliesActivity;

/** The tweaks page's quick reply card: opens the quick replies screen. */
public final class QuickReplyCardClickListener implements View.OnClickListener {
    public final TweaksFragment fragment;

    public QuickReplyCardClickListener(TweaksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A fragment detached from its host has no context to build the intent with, so the click
        // is ignored.
        if (fragment.getContext() == null) {
            return;
        }
        fragment.startActivity(new Intent(fragment.getContext(), QuickRepliesActivity.class));
    }
}
