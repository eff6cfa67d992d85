package unnamed;

import com.mc.miband1.model.UserPreferences;

/**
 * Stores the value picked on a maps settings row: mode 0 the remind distance (its label is then
 * shown again), mode 1 the picture mode.
 */
public final class MapsSettingsValueListener extends IntCallback {
    public final MapsSettingsFragment fragment;
    public final int mode;

    public MapsSettingsValueListener(MapsSettingsFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onValue(int value) {
        UserPreferences userPreferences = UserPreferences.getInstance(fragment.getContext());
        if (mode == 0) {
            userPreferences.setGmapsRemindDistance(value);
            userPreferences.savePreferences(fragment.getContext());
            fragment.updateRemindModeValue(fragment.rootView);
        } else {
            userPreferences.setGmapsPictureMode(value);
            userPreferences.savePreferences(fragment.getContext());
        }
    }
}
