package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A settings page shown in the main screen's tabs: the fragment it is, and what the screen's
 * floating button does on it.
 */
public interface SettingsHost {
    Fragment asFragment();

    void onFabClicked(View v);
}
