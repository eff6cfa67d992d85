/*
 * Shows the OSM navigation settings page. onCreateView inflates the layout, and onViewCreated ties
 * five switches and the remind-distance row to UserPreferences: a getter gives each control its
 * start state and a setter stores each change. Every change goes through save, which gets the
 * shared UserPreferences instance, applies the change and writes the preferences at once, so each
 * toggle is stored on its own. The remind distance is also shown as formatted text, which is
 * rebuilt after each new value.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

/**
 * Settings of the OpenStreetMap navigation notifications: each switch and the remind distance show and
 * store the osm values of UserPreferences.
 */
public class OSMFragment extends BaseFragment2 {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_navigation_app, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view) {
        UserPreferences userPreferences = UserPreferences.getInstance(getContext());
        // Each switch starts from the value read once here; its listener stores later changes
        // through save.
        DialogUtils.bindSwitch(view.findViewById(R.id.relativeEnable), view.findViewById(R.id.switchEnable), userPreferences.isOsmEnable(),
                (CompoundButton button, boolean checked) -> save(prefs -> prefs.setOsmEnable(checked)), null);
        DialogUtils.bindSwitch(view.findViewById(R.id.relativeShowMap), view.findViewById(R.id.switchShowMap), userPreferences.isOsmShowPicture(),
                (CompoundButton button, boolean checked) -> save(prefs -> prefs.setOsmShowPicture(checked)), null);
        DialogUtils.bindSwitch(view.findViewById(R.id.relativeIgnoreOtherNotif), view.findViewById(R.id.switchIgnoreOtherAppNotif), userPreferences.isOsmDisableOtherNotifications(),
                (CompoundButton button, boolean checked) -> save(prefs -> prefs.setOsmDisableOtherNotifications(checked)), null);
        DialogUtils.bindSwitch(view.findViewById(R.id.relativeDisplayKeepOn), view.findViewById(R.id.switchDisplayKeepDisplayOn), userPreferences.isOsmKeepScreenOn(),
                (CompoundButton button, boolean checked) -> save(prefs -> prefs.setOsmKeepScreenOn(checked)), null);
        DialogUtils.bindSwitch(view.findViewById(R.id.relativeTTS), view.findViewById(R.id.switchTTS), userPreferences.isOsmTTS(),
                (CompoundButton button, boolean checked) -> save(prefs -> prefs.setOsmTTS(checked)), null);
        // The getter reads the preferences again on each call instead of keeping the value from
        // view creation.
        DialogUtils.bindNumberInput(view.findViewById(R.id.relativeRemindMode), getContext(), getString(R.string.remind_every), new IntGetter() {
            @Override
            public int getValue() {
                return UserPreferences.getInstance(getContext()).getOsmRemindDistance();
            }
        }, new IntCallback() {
            @Override
            public void onValue(int value) {
                save(prefs -> prefs.setOsmRemindDistance(value));
                // The text is rebuilt only after the save, so it shows the distance just stored.
                showRemindDistance(view);
            }
        }, null, "");
        // Fills in the distance text once at start, before any change is made.
        showRemindDistance(view);
    }

    /**
     * Taking the change as a Consumer lets every setter share the same fetch, apply and save
     * order, so the stored preferences stay in step with the controls.
     */
    private void save(java.util.function.Consumer<UserPreferences> change) {
        UserPreferences userPreferences = UserPreferences.getInstance(getContext());
        change.accept(userPreferences);
        userPreferences.savePreferences(getContext());
    }

    private void showRemindDistance(View view) {
        // The distance is read back from the preferences rather than passed in, then put as a
        // string into the remind-distance format text.
        int distance = UserPreferences.getInstance(getContext()).getOsmRemindDistance();
        ((TextView) view.findViewById(R.id.textViewRemindModeValue)).setText(String.format(getString(R.string.maps_remind_distance), String.valueOf(distance)));
    }
}
