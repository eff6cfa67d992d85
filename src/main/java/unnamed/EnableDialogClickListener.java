package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.tools.PhoneLostActivity;

/**
 * Buttons of the "enable phone loss alert" dialog shown when leaving the screen. Mode 1 (yes)
 * stores the chosen delay, starts the alert and posts its notification; mode 0 (no) only leaves.
 * Both finish the screen with result 10010.
 */
public final class EnableDialogClickListener implements DialogInterface.OnClickListener {

    public final PhoneLostActivity activity;
    public final int mode;

    public EnableDialogClickListener(PhoneLostActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.mode == 1) {
            savePhoneLostSettings();
        }
        dialog.dismiss();
        this.activity.setResult(10010);
        this.activity.finish();
    }

    /** Runs only when the licence check does not answer the locked code; at the lock it tells so. */
    private void savePhoneLostSettings() {
        Activity activity = this.activity;
        if (new LicenseChecker().getLicenseState(activity, false) == LicenseChecker.lockedCode(1024)) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.pro_only), Toast.LENGTH_LONG).show();
            return;
        }
        UserPreferences userPreferences = UserPreferences.getInstance(activity.getApplicationContext());
        int selItemPos = ((Spinner) activity.findViewById(R.id.spinnerPhoneLostMinutes)).getSelectedItemPosition();
        // Spinner position to minutes: 0 gives 1, 1 gives 2, 2 gives 5, 3 gives 10.
        switch (selItemPos) {
            case 0:
                userPreferences.setPhoneLostMinutes(1);
                break;
            case 1:
                userPreferences.setPhoneLostMinutes(2);
                break;
            case 2:
                userPreferences.setPhoneLostMinutes(5);
                break;
            case 3:
                userPreferences.setPhoneLostMinutes(10);
                break;
        }
        userPreferences.setPhoneLostMinutesLastSaved(selItemPos);
        try {
            userPreferences.savePreferences(activity.getApplicationContext());
        } catch (Exception ignored) {
        }
        // the running service's phone-lost start (ServiceTask 20) sets the alarms from the stored minutes
        CommonHelper.sendIntent(activity.getApplicationContext(), new Intent("efc10361-35af-4bcf-b0ae-93530b14d1a4"));
        PhoneLostActivity.showPhoneLostNotification(activity, false);
    }
}
