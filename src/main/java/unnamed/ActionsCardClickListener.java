/*
 * Handles clicks on the tweaks page's button actions card by opening ButtonActivity from the
 * fragment, doing nothing while the fragment has no context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.main10.tools.ButtonActivity;

/** The tweaks page's button actions card: opens the band button page. */
public final class ActionsCardClickListener implements View.OnClickListener {
    public final TweaksFragment fragment;
    public final UserPreferences userPreferences;

    public ActionsCardClickListener(TweaksFragment fragment, UserPreferences userPreferences) {
        this.fragment = fragment;
        this.userPreferences = userPreferences;
    }

    @Override
    public final void onClick(View view) {
        // A fragment detached from its host has no context to build the Intent from, so the click
        // is ignored then.
        if (fragment.getContext() == null) {
            return;
        }
        fragment.startActivity(new Intent(fragment.getContext(), ButtonActivity.class));
    }
}
