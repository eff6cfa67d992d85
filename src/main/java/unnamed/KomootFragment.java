/*
 * Inflates the navigation app layout and binds five switches, each to one komoot flag of
 * UserPreferences. Each switch starts from the stored value, and every toggle goes through save,
 * which applies one setter and writes the preferences at once. The remind distance row opens a
 * number input that reads the stored distance and, on a new value, stores it and refreshes the
 * distance label.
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
 * Settings of the Komoot navigation notifications: each switch and the remind distance show and
 * store the komoot values of UserPreferences.
 */
public class KomootFragment extends BaseFragment2 {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment returns the view and its container attaches
        // it.
        return inflater.inflate(R.layout.fragment_navigation_app, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view) {
        // Switch states are read once, here; a later change made elsewhere is not shown until the
        // view is created again.
        UserPreferences userPreferences = UserPreferences.getInstance(getContext());
        DialogUtils.bindSwitch(view.findViewById(R.id.relativeEnable), view.findViewById(R.id.switchEnable), userPreferences.isKomootEnable(),
                (CompoundButton button, boolean checked) -> save(prefs -> prefs.setKomootEnable(checked)), null);
        DialogUtils.bindSwitch(view.findViewById(R.id.relativeShowMap), view.findViewById(R.id.switchShowMap), userPreferences.isKomootShowPicture(),
                (CompoundButton button, boolean checked) -> save(prefs -> prefs.setKomootShowPicture(checked)), null);
        DialogUtils.bindSwitch(view.findViewById(R.id.relativeIgnoreOtherNotif), view.findViewById(R.id.switchIgnoreOtherAppNotif), userPreferences.isKomootDisableOtherNotifications(),
                (CompoundButton button, boolean checked) -> save(prefs -> prefs.setKomootDisableOtherNotifications(checked)), null);
        DialogUtils.bindSwitch(view.findViewById(R.id.relativeDisplayKeepOn), view.findViewById(R.id.switchDisplayKeepDisplayOn), userPreferences.isKomootKeepScreenOn(),
                (CompoundButton button, boolean checked) -> save(prefs -> prefs.setKomootKeepScreenOn(checked)), null);
        DialogUtils.bindSwitch(view.findViewById(R.id.relativeTTS), view.findViewById(R.id.switchTTS), userPreferences.isKomootTTS(),
                (CompoundButton button, boolean checked) -> save(prefs -> prefs.setKomootTTS(checked)), null);
        // The getter reads the preferences each time the dialog opens, so the dialog shows the
        // last saved distance rather than the one stored at view creation.
        DialogUtils.bindNumberInput(view.findViewById(R.id.relativeRemindMode), getContext(), getString(R.string.remind_every), new IntGetter() {
            @Override
            public int getValue() {
                return UserPreferences.getInstance(getContext()).getKomootRemindDistance();
            }
        }, new IntCallback() {
            @Override
            public void onValue(int value) {
                // The value must be stored before the label is refreshed, because
                // showRemindDistance reads the distance back from the preferences.
                save(prefs -> prefs.setKomootRemindDistance(value));
                showRemindDistance(view);
            }
        }, null, "");
        // Fills the label when the view is created, before any edit.
        showRemindDistance(view);
    }

    /**
     * Looks up the preferences, applies the one change and saves, so each toggle is written right
     * away rather than batched.
     */
    private void save(java.util.function.Consumer<UserPreferences> change) {
        UserPreferences userPreferences = UserPreferences.getInstance(getContext());
        change.accept(userPreferences);
        userPreferences.savePreferences(getContext());
    }

    private void showRemindDistance(View view) {
        // The stored distance is put into the format string as text, so 500 is inserted as "500".
        int distance = UserPreferences.getInstance(getContext()).getKomootRemindDistance();
        ((TextView) view.findViewById(R.id.textViewRemindModeValue)).setText(String.format(getString(R.string.maps_remind_distance), String.valueOf(distance)));
    }
}
