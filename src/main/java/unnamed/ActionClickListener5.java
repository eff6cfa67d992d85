/*
 * Handles clicks for several unrelated screens through one listener, picking the behavior from the
 * variant code and casting target and host to whatever that variant expects. Variants 0 and 1
 * share a result view as an image, 2 guards the firmware update button and may warn before calling
 * startFirmwareUpdate, 3 opens a date-time picker for a value dialog, 4 opens a workout's details,
 * and 5 or any other code moves a health statistics chart to a workout.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.statisticsHealth.StatisticsHealthActivity;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;

public final class ActionClickListener5 implements View.OnClickListener {
    public final int variant;
    /**
     * Object acted on, with host holding its owner; both are cast according to variant, so a
     * mismatched pairing fails with ClassCastException only when the click happens.
     */
    public final Object target;
    public final Object host;

    public ActionClickListener5(int i, Object obj, Object obj2) {
        this.variant = i;
        this.target = obj;
        this.host = obj2;
    }

    /**
     * Begins a firmware transfer from the update screen held in host, with target as the start
     * button; it may stop early and show a font-compatibility warning instead.
     */
    public void startFirmwareUpdate() {
        View button = (Button) this.target;
        // Queued before any check, so this deferred action runs 200 ms later even when the method
        // returns early for the font warning.
        button.postDelayed(new DeferredAction(13, this, button), 200L);
        UpdateFirmwareActivity activity = (UpdateFirmwareActivity) this.host;
        UserPreferences userPreferences = UserPreferences.getInstance(activity.getApplicationContext());
        String tag = FirmwareConstants.tag;
        // Font checking is skipped entirely when no file is loaded or the user has a font
        // override, has disabled the check or allows custom fonts.
        if (activity.firmwareInfo != null && !userPreferences.hasFontOverride() && !userPreferences.isFontCheckDisabled()
                && !userPreferences.isCustomFontAllowed()) {
            boolean isFontFile = activity.firmwareInfo.getType() == FileType.FONT
                    || activity.firmwareInfo.getType() == FileType.FONT_LATIN;
            if (!isFontFile) {
                // For a non-font file the flag is cleared on the activity itself, not only for
                // this call.
                activity.checkFontVersion = false;
            }
            // Warn when the font file does not match the font version installed on the device
            if (activity.checkFontVersion && isFontFile
                    && !String.valueOf(userPreferences.getFirmwareOtherVersion().getFontVersion())
                    .equals(activity.firmwareInfo.getVersion())) {
                new MaterialAlertDialogBuilder(activity).setTitle(activity.getString(R.string.notice_alert_title))
                        .setMessage(activity.getString(R.string.firmware_font_incompatible))
                        .setPositiveButton(activity.getString(R.string.button_continue), new DialogClickHandler4(this, 30))
                        .setNegativeButton(activity.getString(android.R.string.cancel), new DialogClickListener(10)).show();
                // Returns before any control is disabled or preference saved; what happens next is
                // left to the dialog's buttons.
                return;
            }
        }
        activity.setStatusText(activity.getString(R.string.loading));
        activity.isUpdating = true;
        button.setEnabled(false);
        DialogUtils.setViewEnabled(activity.chooseFirmwareButton, false);
        activity.findViewById(R.id.buttonChooseFirmwareFileHelp).setEnabled(false);
        activity.findViewById(R.id.buttonDeviceInfo).setVisibility(View.GONE);
        CheckBox alternativeMethodBox = (CheckBox) activity.findViewById(R.id.checkboxAlternativeMethod);
        alternativeMethodBox.setEnabled(false);
        CheckBox alternativeMethod2Box = (CheckBox) activity.findViewById(R.id.checkboxAlternativeMethod2);
        alternativeMethod2Box.setEnabled(false);
        ((TextView) activity.findViewById(R.id.textViewProgress)).setText("0%");
        ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.progressBarUpdating);
        progressBar.setProgress(0);
        // The checkbox states are saved first so the stored preferences agree with the extras sent
        // below.
        userPreferences.setFirmwareAlternativeMethod(alternativeMethodBox.isChecked());
        userPreferences.setFirmwareAlternativeMethod2(alternativeMethod2Box.isChecked());
        userPreferences.savePreferences(activity.getApplicationContext());
        // The request goes out as an intent built from a fixed action string and sent through
        // CommonHelper, carrying the file URI, the forced type code and both method flags.
        Intent intent = CommonHelper.createIntent("302ff3b3-953f-4a3c-8c3e-b8451f20fe53");
        intent.putExtra("firmwareFile", activity.firmwareUri);
        intent.putExtra("forceValidFirmware", false);
        intent.putExtra("forceValidFirmwareType", activity.forcedFirmwareType.typeCode);
        intent.putExtra("alternativeMethod", alternativeMethodBox.isChecked());
        intent.putExtra("alternativeMethod2", alternativeMethod2Box.isChecked());
        CommonHelper.sendIntent(activity.getApplicationContext(), intent);
        activity.findViewById(R.id.containerUpdating).setVisibility(View.VISIBLE);
        progressBar.setProgress(1);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                View resultView = (View) this.target;
                CommonHelper.shareViewAsImage(((androidx.fragment.app.Fragment) this.host).getActivity(), resultView.findViewById(R.id.containerShareResult));
                return;
            case 1:
                androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) this.host;
                View view2 = (View) this.target;
                // A detached fragment returns null from getActivity, and the click then does
                // nothing.
                if (fragment.getActivity() != null) {
                    CommonHelper.shareViewAsImage(fragment.getActivity(), view2.findViewById(R.id.containerShareResult));
                    return;
                }
                return;
            case 2:
                synchronized ((UpdateFirmwareActivity) this.host) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    UpdateFirmwareActivity updateFirmwareActivity = (UpdateFirmwareActivity) this.host;
                    // Ignore repeated clicks within one second
                    if (elapsedRealtime - updateFirmwareActivity.lastClickTime < 1000L) {
                        return;
                    }
                    // Updated only for accepted clicks, so with clicks at 0, 500 and 1100 ms the
                    // first and third proceed, because 1100 - 0 is at least 1000.
                    updateFirmwareActivity.lastClickTime = SystemClock.elapsedRealtime();
                }
                UserPreferences userPreferences = UserPreferences.getInstance(((UpdateFirmwareActivity) this.host).getApplicationContext());
                boolean isNetworkAvailable = NetworkUtils.isAvailable(((UpdateFirmwareActivity) this.host).getApplicationContext(), false);
                // Warns only with network access and outside watchface developer mode, for a plain
                // firmware file or for a resource file whose version differs from a positive
                // device resource version; device version 5 with file version "6" warns, file
                // version "5" does not, and device version 0 never warns.
                if (isNetworkAvailable && !userPreferences.isWatchfaceDeveloperMode()
                        && ((((UpdateFirmwareActivity) this.host).firmwareInfo != null
                                && ((UpdateFirmwareActivity) this.host).firmwareInfo.getType() == FileType.FIRMWARE)
                        || (((UpdateFirmwareActivity) this.host).firmwareInfo != null
                                && (((UpdateFirmwareActivity) this.host).firmwareInfo.getType() == FileType.RES
                                || ((UpdateFirmwareActivity) this.host).firmwareInfo.getType() == FileType.RES_COMPRESSED)
                                && userPreferences.getFirmwareOtherVersion().getResourceVersion() > 0
                                && ((UpdateFirmwareActivity) this.host).firmwareInfo.getVersion() != null
                                && !((UpdateFirmwareActivity) this.host).firmwareInfo.getVersion().equals(String.valueOf(userPreferences.getFirmwareOtherVersion().getResourceVersion()))))) {
                    // Yes and no go to separate handlers; the update is not started directly on
                    // this path.
                    new MaterialAlertDialogBuilder((UpdateFirmwareActivity) this.host).setTitle((CharSequence) ((UpdateFirmwareActivity) this.host).getString(R.string.notice_alert_title)).setMessage(R.string.firmware_update_official_app_warning).setPositiveButton(((UpdateFirmwareActivity) this.host).getString(android.R.string.yes), new DialogClickHandler4(this, 5)).setNegativeButton(((UpdateFirmwareActivity) this.host).getString(android.R.string.no), new DialogClickListener(11)).show();
                    return;
                }
                startFirmwareUpdate();
                return;
            case 3:
                ValueDialogBuilder customDialog = (ValueDialogBuilder) this.host;
                View valueView = (View) this.target;
                // Hides the keyboard for the value's text field before opening the picker, which
                // starts from the builder's current dateTime.
                UiUtils.hideKeyboard(customDialog.getContext(), valueView.findViewById(R.id.editTextValue));
                // As the value dialog's own date-time field does: the picked time is kept and shown.
                new DateTimeDialog(customDialog.getContext(), (TimeChangeListener) time -> {
                    customDialog.dateTime = time;
                    ((TextView) valueView.findViewById(R.id.textViewDateTime)).setText(UiUtils.formatDateTime(customDialog.getContext(), time));
                }, customDialog.dateTime).show();
                return;
            case 4:
                Context context = (Context) this.host;
                Workout workout = (Workout) this.target;
                // Clicks on combined-data workouts are ignored.
                if (!workout.isCombinedData()) {
                    Intent intent = new Intent(context, WorkoutDetailsActivity.class);
                    // The workout goes through UserPreferences.putTransientObject, and the value
                    // it returns, not the workout, is stored as the extra.
                    intent.putExtra("workout", UserPreferences.getInstance(context).putTransientObject(workout));
                    context.startActivity(intent);
                    return;
                }
                return;
            case 5:
                ((StatisticsHealthActivity) ((ChartListenerL) this.target).chartHost).jumpToWorkout(((Workout) this.host).getStartDateTime());
                return;
            default:
                ((StatisticsHealthActivity) ((ChartListenerQ) this.target).chartHost).highlightWorkout(((Workout) this.host).getStartDateTime());
                return;
        }
    }

    /**
     * Takes host first and the view second, the reverse of the other constructor's object order.
     */
    public ActionClickListener5(Object obj, View view, int i) {
        this.variant = i;
        this.target = view;
        this.host = obj;
    }
}
