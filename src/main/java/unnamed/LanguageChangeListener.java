/*
 * For kind 1, the picked value is stored as the maps watch app vibration mode of UserPreferences
 * and saved at once; any other kind is ignored.
 */
package unnamed;

import com.mc.miband1.model.UserPreferences;

/**
 * Stores the value picked in a settings choice row. Kind 1: the maps settings page's watch app
 * vibration mode.
 */
public final class LanguageChangeListener extends IntCallback {
    public final Object target;
    public final int kind;

    public LanguageChangeListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onValue(int value) {
        switch (kind) {
            case 1: {
                MapsSettingsFragment fragment = (MapsSettingsFragment) target;
                // A fragment not attached to a host has no context, so a pick that arrives then is
                // dropped rather than saved.
                if (fragment.getContext() == null) {
                    return;
                }
                UserPreferences userPreferences = UserPreferences.getInstance(fragment.getContext());
                userPreferences.setZeppOSMapsVibration(value);
                userPreferences.savePreferences(fragment.getContext());
                return;
            }
            default:
                return;
        }
    }
}
