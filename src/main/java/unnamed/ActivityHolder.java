package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.externalSync.GSheetsActivity;

/**
 * Click handling of rows and buttons of a screen, and a reference to that screen for the
 * callbacks it hands out; the kind given at construction picks the row.
 */
public final class ActivityHolder implements View.OnClickListener {
    public final AppCompatActivity activity;
    public final int kind;

    public ActivityHolder(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Workout sync to Sheets is an extra that is offered first.
                ((GSheetsActivity) activity).showBuyDialog();
                return;
            case 1:
                pickAutoSyncPeriod((GSheetsActivity) activity);
                return;
            case 2:
                // Step 1: install the companion app from the store.
                openUri(Uri.parse("market://details?id=" + SyncManager.packageName));
                return;
            case 3: {
                // Step 2: sign in to Google Sheets in the companion app; the state is read again
                // when this screen comes back.
                Intent launch = activity.getPackageManager().getLaunchIntentForPackage(SyncManager.packageName);
                if (launch != null) {
                    activity.startActivity(launch);
                }
                ((GSheetsActivity) activity).checkGoogleSheetsLogin();
                return;
            }
            default:
                return;
        }
    }

    private void openUri(Uri uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Minutes between automatic syncs, 15 to 240 in steps of 15. */
    private static void pickAutoSyncPeriod(GSheetsActivity activity) {
        UserPreferences prefs = UserPreferences.getInstance(activity.getApplicationContext());
        NumberPicker picker = new NumberPicker(activity);
        String[] labels = new String[16];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf((i + 1) * 15);
        }
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        int current = prefs.getGfitAutoSyncPeriod() / 60000 / 15 - 1;
        picker.setValue(Math.max(0, Math.min(labels.length - 1, current)));
        new AlertDialog.Builder(activity)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    prefs.setGfitAutoSyncPeriod((picker.getValue() + 1) * 15 * 60000);
                    prefs.savePreferences(activity.getApplicationContext());
                    activity.updateAutoSyncPeriodText();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
