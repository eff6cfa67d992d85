/*
 * Opens the band's music screen from the tweaks page's music card; the preferences passed in are
 * kept but not read on click.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.zepposmusic.ZeppOsMusicActivity;

/** The tweaks page's music card: opens the band's music screen. */
public final class MusicCardClickListener implements View.OnClickListener {
    public final TweaksFragment fragment;
    public final UserPreferences userPreferences;

    public MusicCardClickListener(TweaksFragment fragment, UserPreferences userPreferences) {
        this.fragment = fragment;
        this.userPreferences = userPreferences;
    }

    @Override
    public final void onClick(View view) {
        // A fragment that is not attached has no context to build the intent with, so the click
        // does nothing.
        if (fragment.getContext() == null) {
            return;
        }
        fragment.startActivity(new Intent(fragment.getContext(), ZeppOsMusicActivity.class));
    }
}
