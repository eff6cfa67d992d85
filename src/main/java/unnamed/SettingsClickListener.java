/*
 * Click handler for the app-settings screen, with the kind set at construction choosing the
 * action. Actions start a sub-screen for a result, open in-app help pages, close the screen after
 * scheduling a delayed task, show a firmware notice dialog, or open the icon picker. Kinds 0 to 5
 * have their own branches; any other value opens the icon picker.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.appsettings.AppSettingsV2Activity;
import com.mc.miband1.ui.appsettings.IconUPickerActivity;
import com.mc.miband1.ui.customVibration.CustomVibrationMiBand4Activity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final AppSettingsV2Activity activity;

    public final int kind;

    public SettingsClickListener(AppSettingsV2Activity appSettingsV2Activity, int kind) {
        this.kind = kind;
        this.activity = appSettingsV2Activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        AppSettingsV2Activity appSettingsV2Activity = this.activity;

        switch (kind) {
            case 0:
                Intent createIntentForClass = CommonHelper.createIntentForClass(appSettingsV2Activity, CustomVibrationMiBand4Activity.class);
                // The vibration object is parked in UserPreferences as a transient object and only
                // the returned value travels in the Intent; the editor's result comes back to the
                // activity under request code 10084.
                createIntentForClass.putExtra("customVibration", UserPreferences.getInstance(appSettingsV2Activity.getApplicationContext()).putTransientObject(appSettingsV2Activity.rule.getBandVibration()));
                appSettingsV2Activity.startActivityForResult(createIntentForClass, 10084);
                return;
            case 1:
                // Base64 flag 0 is DEFAULT; the decoded bytes become a String in the platform
                // charset and go to WebBrowserActivity along with the help title and the value 2.
                String str = new String(Base64.decode("aHR0cDovL21pYmFuZG5vdGlmeS5jb20vaGVscC9hcHBfbm90aWZpY2F0aW9uX3ByaXZhY3lfbW9kZS5waHA=", 0));
                Intent intent = new Intent(appSettingsV2Activity, WebBrowserActivity.class);
                intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", appSettingsV2Activity.getString(R.string.help));
                intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", str);
                appSettingsV2Activity.startActivity(intent);
                return;
            case 2:
                // Same extras as kind 1, differing only in the decoded string.
                String str2 = new String(Base64.decode("aHR0cDovL21pYmFuZG5vdGlmeS5jb20vaGVscC9ub3RpZmljYXRpb25fYXBwX3BpY3R1cmUucGhw", 0));
                Intent intent2 = new Intent(appSettingsV2Activity, WebBrowserActivity.class);
                intent2.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", appSettingsV2Activity.getString(R.string.help));
                intent2.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                intent2.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", str2);
                appSettingsV2Activity.startActivity(intent2);
                return;
            case 3:
                // The task is posted on the main looper before finish, so it still runs about 500
                // ms later although the activity is closing; it receives this listener and the
                // value 29.
                new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable6(this, 29), 500);
                appSettingsV2Activity.finish();
                return;
            case 4:
                // The intent comes ready-made from MiFitConnectionHelper; this branch adds nothing
                // to it.
                appSettingsV2Activity.startActivity(MiFitConnectionHelper.buildHelpIntent(appSettingsV2Activity));
                return;
            case 5:
                // The neutral button enables force mode and the positive button opens the
                // tutorial. Both go through FirmwareNoticeDialogListener, which holds this
                // listener.
                new MaterialAlertDialogBuilder((Context) appSettingsV2Activity).setMessage((CharSequence) (appSettingsV2Activity.getString(R.string.firmware_v2_text_version_notice) + "\n\n" + appSettingsV2Activity.getString(R.string.firmware_v2_text_force_hint))).setTitle((CharSequence) appSettingsV2Activity.getString(R.string.notice_alert_title)).setNeutralButton((CharSequence) appSettingsV2Activity.getString(R.string.enable_force_mode), (DialogInterface.OnClickListener) new FirmwareNoticeDialogListener(this, 1)).setPositiveButton((CharSequence) appSettingsV2Activity.getString(R.string.open_tutorial), (DialogInterface.OnClickListener) new FirmwareNoticeDialogListener(this, 0)).create().show();
                return;
            default:
                // Reached by kind 6 and any other unlisted value; the picker's result comes back
                // under request code 10063.
                appSettingsV2Activity.startActivityForResult(new Intent(appSettingsV2Activity, IconUPickerActivity.class), 10063);
                return;
        }
    }
}
