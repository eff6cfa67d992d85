package unnamed;

import com.mc.miband1.model.UserPreferences;

/**
 * The current value of a maps settings row: mode 0 the remind distance, mode 1 the picture mode.
 */
public final class MapsSettingsValueProvider extends IntGetter {
    public final MapsSettingsFragment fragment;
    public final int mode;

    public MapsSettingsValueProvider(MapsSettingsFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public int getValue() {
        UserPreferences userPreferences = UserPreferences.getInstance(fragment.getContext());
        if (mode == 0) {
            return userPreferences.getGmapsRemindDistance();
        }
        return userPreferences.getGmapsPictureMode();
    }
}
