/*
 * Supplies one integer user preference, read fresh from UserPreferences through the fragment's
 * context on each size() call, so later settings changes show up.
 */
package unnamed;

import com.mc.miband1.model.UserPreferences;

public final class PreferenceValueProvider extends MeasuredItem {
    public final int mode;
    public final SettingsFragment fragment;


    public PreferenceValueProvider(SettingsFragment settingsFragment, int i) {
        super();
        this.mode = i;
        this.fragment = settingsFragment;
    }

    @Override // unnamed.MeasuredItem
    public final int size() {
        int i = this.mode;
        androidx.fragment.app.Fragment fragment = this.fragment;
        // Mode 0 returns the remind-distance setting; every other mode value returns the
        // picture-mode setting.
        switch (i) {
            case 0:
                return UserPreferences.getInstance(fragment.getContext()).getKomootRemindDistance();
            default:
                return UserPreferences.getInstance(fragment.getContext()).getKomootPictureMode();
        }
    }
}
