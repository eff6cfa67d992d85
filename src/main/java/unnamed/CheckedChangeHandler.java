package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

import com.mc.miband1.model.UserPreferences;

/**
 * Switch listener of the apps screen (AppsFragment). The index names the switch: 0 the maps
 * navigation card, 1 the OSM card, 2 the Komoot card, 3 resending the last failed notification.
 * Each stores the state in the preference the switch was set from and saves; the navigation
 * cards then show their icons enabled or greyed out again.
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final AppsFragment fragment;
    public final int index;

    public CheckedChangeHandler(AppsFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        UserPreferences prefs = UserPreferences.getInstance(context);
        switch (index) {
            case 0:
                prefs.setGmapsEnable(isChecked);
                break;
            case 1:
                prefs.setOsmEnable(isChecked);
                break;
            case 2:
                prefs.setKomootEnable(isChecked);
                break;
            case 3:
                prefs.setResendLastNotifFailed(isChecked);
                prefs.savePreferences(context);
                return;
            default:
                return;
        }
        prefs.savePreferences(context);
        if (fragment.rootView != null) {
            fragment.updateAppIcons();
        }
    }
}
