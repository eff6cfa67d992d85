/*
 * Handles spinner selections for several rows of AppSettingsV2Activity, with kind choosing the
 * row. Kind 0 refreshes the vibration controls, kind 1 shows or hides the full-text hint, and any
 * other kind refreshes the text-duration row and, for positions after 0, the firmware warning and
 * dialog. onNothingSelected makes no change.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.mc.miband1.R;
import com.mc.miband1.ui.appsettings.AppSettingsV2Activity;

public final class AppSettingsItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public final AppSettingsV2Activity activity;
    /**
     * Chooses the branch in onItemSelected: 0, 1, or any other value for the default branch. It is
     * fixed at construction.
     */
    public final int kind;



    public AppSettingsItemSelectedListener(AppSettingsV2Activity appSettingsV2Activity, int i) {
        this.kind = i;
        this.activity = appSettingsV2Activity;
    }

    private void handleSelectionNone(AdapterView adapterView) {
    }

    private void handleSelectionIgnored(AdapterView adapterView) {
    }

    private void handleSelectionSkipped(AdapterView adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        int kind = this.kind;
        AppSettingsV2Activity appSettingsV2Activity = this.activity;
        switch (kind) {
            case 0:
                // The vibration rows are refreshed only when the stored state equals FeatureFlags.code(86).
                // The pattern rows follow the picked mode either way.
                if (FeatureFlags.getInstance().check(appSettingsV2Activity.getApplicationContext()) == FeatureFlags.code(86)) {
                    appSettingsV2Activity.refreshVibrationState();
                }
                appSettingsV2Activity.updateVibrationPatternCustomVisibility();
                return;
            case 1:
                CompoundButton switchButton = (CompoundButton) appSettingsV2Activity.findViewById(R.id.switchDisplayNotificationEntireText);
                // The hint is VISIBLE only when the full-text switch exists and is checked and
                // an item after position 0 is picked; otherwise it is GONE.
                if (switchButton == null || !switchButton.isChecked() || i <= 0) {
                    appSettingsV2Activity.findViewById(R.id.textViewDisplayNotificationFullTextHint3).setVisibility(View.GONE);
                    return;
                } else {
                    appSettingsV2Activity.findViewById(R.id.textViewDisplayNotificationFullTextHint3).setVisibility(View.VISIBLE);
                    return;
                }
            default:
                int defaultMode = AppSettingsV2Activity.DEFAULT_MODE;
                // Every kind other than 0 and 1 arrives here; the duration row is refreshed on
                // every pick, and position 0 stops after that.
                appSettingsV2Activity.updateTextDurationVisibility();
                if (i > 0) {
                    // Positions after 0 also refresh the firmware warning and open the firmware
                    // dialog through MiFitConnectionHelper.
                    appSettingsV2Activity.updateFirmwareWarningVisibility();
                    MiFitConnectionHelper.showFirmwareDialog(appSettingsV2Activity);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        // Reads kind but takes no action, so clearing the selection leaves the rows as they are.
        int i = this.kind;
    }
}
