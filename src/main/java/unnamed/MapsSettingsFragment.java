/*
 * Binds a settings screen to the Gmaps* values in UserPreferences. onCreateView inflates
 * fragment_gmaps with some views hidden. onViewCreated then shows or hides rows based on package
 * installs, the notification listener, firmware modes and battery level, loads app icons with
 * Glide, and wires switches, choice and number dialogs and click listeners, each built from this
 * fragment and a number. Results for request codes 10068 and 10069 arrive in onActivityResult,
 * which saves the returned string and redraws its label. updateRemindModeVisibility and
 * updateRemindModeValue redraw the remind row from stored preferences and are reused by
 * refreshSettings.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

public class MapsSettingsFragment extends BaseFragment2 {

    @Override
    public final void onViewCreated(View view) {
        DialogUtils dialogUtils = DialogUtils.INSTANCE;
        UserPreferences userPreferences = UserPreferences.getInstance(getContext());
        // The listener is attached before the visibility check, so it stays set even when the row
        // is then hidden.
        rootView.findViewById(R.id.relativeWaze).setOnClickListener(new MapsSettingsClickListener(this, 3));

        // The row is hidden if either check fails: the package is not installed, or the app's
        // notification listener is off. 8 is the value of View.GONE.
        if (!CommonHelper.isAppInstalled(getContext(), AppConstants.getWazePackageName()) || !CommonHelper.isNotificationListenerEnabled(getContext())) {
            DialogUtils.setViewVisibility(8, rootView.findViewById(R.id.relativeWaze));
        } else {
            ImageView imageViewWazeIcon = rootView.findViewById(R.id.imageViewWazeIcon);
            // Any failure loading the icon, such as NameNotFoundException for a missing package,
            // is swallowed so the rest of the screen still builds.
            try {
                PackageManager packageManager = getContext().getPackageManager();
           ApplicationInfo 	applicationInfo = packageManager.getApplicationInfo(AppConstants.getWazePackageName(), PackageManager.GET_META_DATA);
                Drawable icon = packageManager.getApplicationIcon(applicationInfo);
                Glide.with(getContext()).load(icon).into(imageViewWazeIcon);
            } catch (Throwable ignored) {

            }

        }
        // This icon is loaded with no install check; if the package is missing the exception is
        // swallowed and the row is not hidden.
        ImageView imageViewGMapsIcon = rootView.findViewById(R.id.imageViewGMapsIcon);
        try {
            PackageManager packageManager = getContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(AppConstants.GMAPS_PACKAGE_NAME, PackageManager.GET_META_DATA);
            Drawable icon = packageManager.getApplicationIcon(applicationInfo);
            Glide.with(getContext()).load(icon).into(imageViewGMapsIcon);
        } catch (Throwable ignored) {

        }

        BatteryInfo.refresh();
        int batteryLevel = BatteryInfo.getBatteryLevel(getContext());
        // The warning shows only when a mode is enabled, pictures are on and the level is 1 to 29.
        // For example, 25 shows it, while 30 or 0 hide it.
        if (FirmwareLimitUtils.isAnyModeEnabled(userPreferences)
                && userPreferences.isGmapsShowPicture()
                && batteryLevel > 0 && batteryLevel < 30) {
            rootView.findViewById(R.id.containerBatteryLowWarning).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.containerBatteryLowWarning).setVisibility(View.GONE);
        }

        // Each row is paired with its switch and the stored value; the two switches further down
        // pass null instead of a MapsSettingsAction.
        DialogUtils.bindSwitch(rootView.findViewById(R.id.relativeEnable), rootView.findViewById(R.id.switchEnable), userPreferences.isGmapsEnable(), new MapsSettingsSwitchListener(this, 2), new MapsSettingsAction(this, 2));
        DialogUtils.bindSwitch(rootView.findViewById(R.id.relativeShowMap), rootView.findViewById(R.id.switchShowMap), userPreferences.isGmapsShowPicture(), new MapsSettingsSwitchListener(this, 3), new MapsSettingsAction(this, 3));
        // When pictures are already on, the action is queued with post, so it runs after the
        // current UI work instead of during binding.
        if (userPreferences.isGmapsShowPicture()) rootView.findViewById(R.id.switchShowMap).post(new MapsSettingsAction(this, 4));

        // Labels for the two picture modes, in the order the choice dialog lists them: simple
        // first, then full.
        String[] picModes = new String[2];
        picModes[0] = getString(R.string.maps_pic_mode_simple);
        picModes[1] = getString(R.string.maps_pic_mode_full);
        DialogUtils.bindChoiceDialog(getContext(), rootView.findViewById(R.id.relativeShowMap), new MapsSettingsValueProvider(this, 1), picModes, 0, rootView.findViewById(R.id.textViewPictureModeValue), new MapsSettingsValueListener(this, 1));

        rootView.findViewById(R.id.showMapHelp).setOnClickListener(new MapsSettingsClickListener(this, 7));

        rootView.findViewById(R.id.buttonMediaProjectionSettings).setOnClickListener(new MapsSettingsClickListener(this, 0));

        DialogUtils.bindSwitch(rootView.findViewById(R.id.relativeIgnoreOtherNotif), rootView.findViewById(R.id.switchIgnoreOtherAppNotif), userPreferences.isGmapsDisableOtherNotifications(), new MapsSettingsSwitchListener(this, 0), null);
        DialogUtils.bindSwitch(rootView.findViewById(R.id.relativeDisplayKeepOn), rootView.findViewById(R.id.switchDisplayKeepDisplayOn), userPreferences.isGmapsKeepScreenOn(), new MapsSettingsSwitchListener(this, 1), null);

        // Runs before the number input is bound, so the remind row's visibility already matches
        // the keep-screen-on setting.
        updateRemindModeVisibility(rootView);

        DialogUtils.bindNumberInput(rootView.findViewById(R.id.relativeRemindMode), getContext(), getString(R.string.remind_every), new MapsSettingsValueProvider(this, 0), new MapsSettingsValueListener(this, 0), null, "");
        updateRemindModeValue(rootView);

        DialogUtils.setClickListener(rootView.findViewById(R.id.relativeTitle), new MapsSettingsAction(this, 0));
        // Labels are filled at once from the stored field strings; onActivityResult repeats the
        // same formatting after an edit.
        UserPreferences titlePreferences = UserPreferences.getInstance(getContext());
        ((TextView) rootView.findViewById(R.id.textViewTitleValue)).setText(DynamicTextFormatter.format(getContext(), titlePreferences.getGmapsTitleFields()));
        DialogUtils.setClickListener(rootView.findViewById(R.id.relativeText), new MapsSettingsAction(this, 1));
        UserPreferences textPreferences = UserPreferences.getInstance(getContext());
        ((TextView) rootView.findViewById(R.id.textViewTextValue)).setText(DynamicTextFormatter.format(getContext(), textPreferences.getGmapsTextFields()));

        rootView.findViewById(R.id.relativeIcons).setOnClickListener(new MapsSettingsClickListener(this, 1));

        rootView.findViewById(R.id.relativeVibrations).setOnClickListener(new ActionClickListener3(26, this, userPreferences));

        rootView.findViewById(R.id.relativeHelpTranslate).setOnClickListener(new MapsSettingsClickListener(this, 2));

        rootView.findViewById(R.id.relativeHelp).setOnClickListener(new MapsSettingsClickListener(this, 4));

        String tag = Constants.TAG;
        // Without any enabled mode, the show-map row is hidden, overriding the binding done above.
        if (!FirmwareLimitUtils.isAnyModeEnabled(userPreferences)) {
            DialogUtils.setViewVisibility(8, rootView.findViewById(R.id.relativeShowMap));
        }

        rootView.findViewById(R.id.buttonWarningNotificationFailed).setOnClickListener(new MapsSettingsClickListener(this, 5));
        CommonHelper.sendBroadcastWithResult(getContext(), "adef7e89-3ced-4877-913c-60ca78202524", "66098c72-321b-46ac-9223-0261aacdaa51", new ActivityResultHandler(this, 19), 1000);

        rootView.findViewById(R.id.buttonZeppOSApp).setOnClickListener(new MapsSettingsClickListener(this, 6));

        // The vibration row is bound here but hidden a few steps later along with
        // containerZeppOSApp, so neither one is shown.
        dialogUtils.bindOptionDialog(getContext(), rootView.findViewById(R.id.relativeZeppOSVibration), new LanguageSelectListener(this, 8), getString(R.string.app_vibration_mode_title), ZeppOsVibrationMode.Companion.getCurrentMode(getContext()), view.findViewById(R.id.textViewZeppOSVibrationValue), new LanguageChangeListener(this, 1));
        FirmwareLimitUtils.resetFirmwareState(getContext());
        DialogUtils.setVisibility(8, view.findViewById(R.id.containerZeppOSApp));
        DialogUtils.setViewVisibility(8, view.findViewById(R.id.relativeZeppOSVibration));

        onViewsBound();
    }

    /**
     * When keep-screen-on is set, the remind row is hidden and the unsupported notice appears only
     * for isBand2. Otherwise the row shows (0 is View.VISIBLE) and the notice is hidden.
     */
    public final void updateRemindModeVisibility(View rootView) {
        UserPreferences userPreferences = UserPreferences.getInstance(getContext());
        if (userPreferences.isGmapsKeepScreenOn()) {
            DialogUtils.setViewVisibility(8, rootView.findViewById(R.id.relativeRemindMode));
            if (userPreferences.isBand2()) {
                rootView.findViewById(R.id.textViewKeepScreenOnBandUnsupported).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.textViewKeepScreenOnBandUnsupported).setVisibility(View.GONE);
            }
        } else {
            DialogUtils.setViewVisibility(0, rootView.findViewById(R.id.relativeRemindMode));
            rootView.findViewById(R.id.textViewKeepScreenOnBandUnsupported).setVisibility(View.GONE);
        }
    }

    /**
     * Formats maps_remind_distance with the distance passed as a string. If formatting throws,
     * fixed English text is used instead, e.g. 200 gives "Remind every 200 meters or when next
     * direction change".
     */
    public final void updateRemindModeValue(View rootView) {
        UserPreferences userPreferences = UserPreferences.getInstance(getContext());
        TextView textViewRemindModeValue = rootView.findViewById(R.id.textViewRemindModeValue);
        try {
            textViewRemindModeValue.setText(String.format(getString(R.string.maps_remind_distance), String.valueOf(userPreferences.getGmapsRemindDistance())));
        } catch (Exception ex) {
            ex.printStackTrace();
            textViewRemindModeValue.setText("Remind every " + String.valueOf(userPreferences.getGmapsRemindDistance()) + " meters or when next direction change");
        }
    }

    /** Shows the remind row and its value again from the stored preferences. */
    public final void refreshSettings() {
        updateRemindModeVisibility(rootView);
        updateRemindModeValue(rootView);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10068 stores the title fields and 10069 the text fields; other codes, and results that
        // are not RESULT_OK, change nothing.
        if (requestCode == 10068 && resultCode == Activity.RESULT_OK) {
            UserPreferences userPreferences = UserPreferences.getInstance(getContext());
            userPreferences.setGmapsTitleFields(data.getStringExtra("result"));
            userPreferences.savePreferences(getContext());
            // The label is re-read through UserPreferences after saving, so it shows what was just
            // stored.
            UserPreferences titlePreferences = UserPreferences.getInstance(getContext());
            ((TextView) rootView.findViewById(R.id.textViewTitleValue)).setText(DynamicTextFormatter.format(getContext(), titlePreferences.getGmapsTitleFields()));
        } else if (requestCode == 10069 && resultCode == Activity.RESULT_OK) {
            UserPreferences userPreferences = UserPreferences.getInstance(getContext());
            userPreferences.setGmapsTextFields(data.getStringExtra("result"));
            userPreferences.savePreferences(getContext());
            UserPreferences textPreferences = UserPreferences.getInstance(getContext());
            ((TextView) rootView.findViewById(R.id.textViewTextValue)).setText(DynamicTextFormatter.format(getContext(), textPreferences.getGmapsTextFields()));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A host that lacks MapsSettingsHost is only logged, and attaching still completes.
        if (context instanceof MapsSettingsHost) {
        } else {
            String simpleName = MapsSettingsHost.class.getSimpleName();
            AppLogger.logMissingInterface(context.toString(), simpleName);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = inflater.inflate(R.layout.fragment_gmaps, viewGroup, false);
        // containerMapsSettings and the keep-screen-on notice start out hidden;
        // updateRemindModeVisibility later decides whether the notice shows.
        StringUtils2.setVisibilities(inflate, R.id.containerMapsSettings, View.GONE, R.id.textViewKeepScreenOnBandUnsupported, View.GONE);
        inflate.findViewById(R.id.containerNotificationWarning).setVisibility(View.GONE);
        return inflate;
    }

}
