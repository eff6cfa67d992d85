package unnamed;

import android.content.Intent;
import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.navigation.gmaps.GMapsFieldsChooserActivity;

/**
 * Actions of the maps settings page. Modes 0 and 1 open the field chooser for the title and the
 * text fields (the page reads its answer in onActivityResult, request codes 10068 and 10069).
 * Mode 2 shows the settings only while maps are enabled; modes 3 and 4 show the media projection
 * button only while the map picture is shown.
 */
public final class MapsSettingsAction implements Runnable {
    public final MapsSettingsFragment fragment;
    public final int mode;

    public MapsSettingsAction(MapsSettingsFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void run() {
        UserPreferences userPreferences = UserPreferences.getInstance(fragment.getContext());
        switch (mode) {
            case 0:
            case 1: {
                Intent intent = new Intent(fragment.getContext(), GMapsFieldsChooserActivity.class);
                intent.putExtra("items", mode == 0 ? userPreferences.getGmapsTitleFields() : userPreferences.getGmapsTextFields());
                fragment.startActivityForResult(intent, mode == 0 ? 10068 : 10069);
                return;
            }
            case 2:
                if (fragment.rootView != null) {
                    fragment.rootView.findViewById(R.id.containerMapsSettings).setVisibility(userPreferences.isGmapsEnable() ? View.VISIBLE : View.GONE);
                }
                return;
            default:
                if (fragment.rootView != null) {
                    fragment.rootView.findViewById(R.id.buttonMediaProjectionSettings).setVisibility(userPreferences.isGmapsShowPicture() ? View.VISIBLE : View.GONE);
                }
        }
    }
}
