/*
 * Result callback that dispatches on an action code fixed at construction. The target's type
 * depends on that code, and each case casts target and the result object to the types it expects,
 * so a code paired with the wrong target throws ClassCastException. The cases finish a watchface
 * picker with its result, hop UI work onto the main thread, open the content filter wizard for a
 * notification rule, apply a rule mode, or refresh a device overview with connection and battery
 * data.
 */
package unnamed;

import android.content.ComponentName;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.Watchface;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.ai.AiSettingsActivity;
import com.mc.miband1.ui.appsettings.ContentFilterWizardActivity;
import com.mc.miband1.ui.button.AlexaRoutineActivity;
import com.mc.miband1.ui.customNotification.CustomNotificationActivity;
import com.mc.miband1.ui.externalSync.GSheetsActivity;
import com.mc.miband1.ui.gfit.GoogleFitActivity;
import com.mc.miband1.ui.health.HealthConnectActivity;
import com.mc.miband1.ui.heartmonitor.HeartReportActivity;
import com.mc.miband1.ui.help.HelpCenterActivity;
import com.mc.miband1.ui.sleeping.SleepReportActivity;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;
import com.mc.miband1.ui.watchfaces.builder.BuildWatchfaceGalleryActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class UiActionHandler extends ResultCallback3 {
    public final int action;
    public final Object target;

    public UiActionHandler(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.action) {
            case 8:
                // The result is the chosen watchface; it goes back together with the activity's
                // picture URI.
                final SharedImageFile sharedImageFile = (SharedImageFile) obj;
                final Intent resultIntent = new Intent();
                resultIntent.putExtra("watchface", sharedImageFile);
                final BuildWatchfaceGalleryActivity buildWatchfaceGalleryActivity = (BuildWatchfaceGalleryActivity) this.target;
                resultIntent.putExtra("picture", buildWatchfaceGalleryActivity.pictureUri);
                // The caller gets both the watchface and the picture URI.
                buildWatchfaceGalleryActivity.setResult(Activity.RESULT_OK, resultIntent);
                // finish runs after setResult so that the caller receives the intent.
                buildWatchfaceGalleryActivity.finish();
                return;
            case 9:
                final String text = (String) obj;
                // The activity is reached through two wrapper objects: target is a runnable whose
                // target is a click handler holding the activity.
                final CustomNotificationActivity customNotificationActivity = (CustomNotificationActivity) ((ClickHandler) ((ActionRunnable7) this.target).target).value;
                // Work is posted only while the activity is neither finishing nor destroyed, so
                // the text is never applied to a dead screen.
                if (!customNotificationActivity.isFinishing()) {
                    if (!customNotificationActivity.isDestroyed()) {
                        new Handler(Looper.getMainLooper()).post(new ActionRunnable7(13, this, text));
                        return;
                    }
                }
                return;
            case 10:
                final View view = (View) obj;
                final AppCompatActivity appCompatActivity2 = (ActivityRefHolder) this.target;
                // Shows the frame container and hides the extra options before the follow-up runs.
                appCompatActivity2.findViewById(R.id.frame_container).setVisibility(View.VISIBLE);
                appCompatActivity2.findViewById(R.id.containerMoreOptions).setVisibility(View.GONE);
                // Posting to the view queues the follow-up on the UI thread, after the current
                // work, so it sees the new visibility.
                view.post(new ActionRunnable7(25, this, view));
                return;
            case 11:
                final Boolean bool3 = (Boolean) obj;
                final GSheetsActivity gSheetsActivity = (GSheetsActivity) this.target;
                // The boolean result is handed to the UI thread through the activity-aware helper,
                // not applied on the calling thread.
                UiUtils.runOnActivityUiSafe(gSheetsActivity, new ActionRunnable7(26, this, bool3));
                return;
            case 16:
                ((boolean[]) this.target)[0] = (boolean)obj;
                return;
            case 17:
                // Only a result of 0 triggers the UI update; any other value is ignored.
                if (((Integer) obj).intValue() == 0) {
                    UiUtils.runOnActivityUiSafe((MainAppActivity) this.target, new ActionRunnable3(this, 20));
                    return;
                }
                return;
            case 18:
                final NotificationRule notificationRule9 = (NotificationRule) obj;
                final AppsFragment appsFragment8 = ((MenuClickListener) this.target).fragment;
                final ListUtils2 helper = appsFragment8.iconHelper;
                final String packageName = notificationRule9.getPackageName();
                // The getClass call only makes a null helper fail fast with NullPointerException,
                // because the method called next is static.
                helper.getClass();
                ListUtils2.launchForPackage(appsFragment8, packageName);
                return;
            case 19:
                final NotificationRule notificationRule10 = (NotificationRule) obj;
                final AppsFragment appsFragment9 = ((MenuClickListener) this.target).fragment;
                final Intent intent6 = new Intent(appsFragment9.getContext(), ContentFilterWizardActivity.class);
                intent6.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                // The rule itself is not put in the intent. It is stored through
                // putTransientObject, and the value returned is what the wizard receives.
                intent6.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", UserPreferences.getInstance(appsFragment9.getContext()).putTransientObject(notificationRule10));
                // Cases 19, 20 and 21 differ only in the mode extra (1, 2, 1) and the request code
                // (10199, 10199, 10198). Case 21 uses the same mode as 19, so only the request
                // code tells their results apart.
                appsFragment9.startActivityForResult(intent6, 10199);
                return;
            case 20:
                final NotificationRule notificationRule11 = (NotificationRule) obj;
                final AppsFragment appsFragment10 = ((MenuClickListener) this.target).fragment;
                final Intent intent7 = new Intent(appsFragment10.getContext(), ContentFilterWizardActivity.class);
                intent7.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", UserPreferences.getInstance(appsFragment10.getContext()).putTransientObject(notificationRule11));
                intent7.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 2);
                appsFragment10.startActivityForResult(intent7, 10199);
                return;
            case 21:
                final NotificationRule notificationRule12 = (NotificationRule) obj;
                final AppsFragment appsFragment11 = ((MenuClickListener) this.target).fragment;
                final Intent intent8 = new Intent(appsFragment11.getContext(), ContentFilterWizardActivity.class);
                intent8.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                intent8.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", UserPreferences.getInstance(appsFragment11.getContext()).putTransientObject(notificationRule12));
                appsFragment11.startActivityForResult(intent8, 10198);
                return;
            case 22:
                final NotificationRule notificationRule13 = (NotificationRule) obj;
                final AppsFragment appsFragment12 = ((MenuClickListener) this.target).fragment;
                final ListUtils2 helper2 = appsFragment12.iconHelper;
                final Context context4 = appsFragment12.getContext();
                helper2.getClass();
                // Applies mode 3 to the rule directly, with no wizard.
                ListUtils2.applyRuleMode(context4, notificationRule13, 3);
                return;
            case 23:
                final NotificationRule notificationRule14 = (NotificationRule) obj;
                // Cases 23 to 27 repeat cases 18 to 22 step for step. The only difference is that
                // they reach a NotificationAppsFragment through a help menu listener.
                final NotificationAppsFragment notificationAppsFragment = ((HelpMenuClickListener) this.target).fragment;
                final ListUtils2 helper3 = notificationAppsFragment.receiverRegistry;
                final String packageName2 = notificationRule14.getPackageName();
                helper3.getClass();
                ListUtils2.launchForPackage(notificationAppsFragment, packageName2);
                return;
            case 24:
                final NotificationRule notificationRule15 = (NotificationRule) obj;
                final NotificationAppsFragment notificationAppsFragment2 = ((HelpMenuClickListener) this.target).fragment;
                final Intent intent9 = new Intent(notificationAppsFragment2.getContext(), ContentFilterWizardActivity.class);
                intent9.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                intent9.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", UserPreferences.getInstance(notificationAppsFragment2.getContext()).putTransientObject(notificationRule15));
                notificationAppsFragment2.startActivityForResult(intent9, 10199);
                return;
            case 25:
                final NotificationRule notificationRule16 = (NotificationRule) obj;
                final NotificationAppsFragment notificationAppsFragment3 = ((HelpMenuClickListener) this.target).fragment;
                final Intent intent10 = new Intent(notificationAppsFragment3.getContext(), ContentFilterWizardActivity.class);
                intent10.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", UserPreferences.getInstance(notificationAppsFragment3.getContext()).putTransientObject(notificationRule16));
                intent10.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 2);
                notificationAppsFragment3.startActivityForResult(intent10, 10199);
                return;
            case 26:
                final NotificationRule notificationRule17 = (NotificationRule) obj;
                final NotificationAppsFragment notificationAppsFragment4 = ((HelpMenuClickListener) this.target).fragment;
                final Intent intent11 = new Intent(notificationAppsFragment4.getContext(), ContentFilterWizardActivity.class);
                intent11.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                intent11.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", UserPreferences.getInstance(notificationAppsFragment4.getContext()).putTransientObject(notificationRule17));
                notificationAppsFragment4.startActivityForResult(intent11, 10198);
                return;
            case 27:
                final NotificationRule notificationRule18 = (NotificationRule) obj;
                final NotificationAppsFragment notificationAppsFragment5 = ((HelpMenuClickListener) this.target).fragment;
                final ListUtils2 helper4 = notificationAppsFragment5.receiverRegistry;
                final Context context5 = notificationAppsFragment5.getContext();
                helper4.getClass();
                ListUtils2.applyRuleMode(context5, notificationRule18, 3);
                return;
            case 28:
                final Intent statusIntent = (Intent) obj;
                final DeviceOverviewFragment deviceOverviewFragment = (DeviceOverviewFragment) this.target;
                // The refresh time is stamped before the null check, so a null intent still counts
                // as a refresh.
                deviceOverviewFragment.lastRefreshTime = System.currentTimeMillis();
                if (statusIntent == null) {
                    return;
                }
                UserPreferences.getInstance(deviceOverviewFragment.getContext());
                // Missing extras default to disconnected and status 0.
                final boolean connected = statusIntent.getBooleanExtra("connected", false);
                ConnectionState2.readIntent(statusIntent);
                ConnectionState2.updateStatus(deviceOverviewFragment.getContext(), statusIntent.getIntExtra("status", 0), connected);
                BatteryInfo.getInstance();
                final int level = BatteryInfo.getLevel(deviceOverviewFragment.getContext());
                BatteryInfo.getInstance();
                Context context = deviceOverviewFragment.getContext();
                long longValue = 0L;
                BaseBundle bundle;
                long storedTime;
                // The stored timestamp comes from a content provider call. It stays 0 if there is
                // no context or the call returns no bundle.
                if (context != null && (bundle = ContentProviderDB.call(context, "735e89ca-146c-4432-a384-3f8c3ba1d11a", null)) != null) {
                    storedTime = bundle.getLong(BatteryInfo.TIMESTAMP_KEY);
                } else {
                    storedTime = 0L;
                }
                BatteryInfo.getInstance();
                final long lastTime = BatteryInfo.getLastTime(deviceOverviewFragment.getContext());
                // The estimate runs only when a previous time is known. With lastTime 0, longValue
                // stays 0.
                if (lastTime > 0L) {
                    longValue = CommonHelper.estimateBatteryEnd(System.currentTimeMillis() - lastTime, level, deviceOverviewFragment.getContext());
                }
                // All values are gathered off the UI, then handed together to one fragment-aware
                // UI update.
                UiUtils.runOnFragmentUiSafe(deviceOverviewFragment, new DeviceStatusUpdate(this, level, storedTime, connected, longValue));
                return;
            default:
                // Actions 0 to 7, 12 to 15 and 29 and above are made nowhere; their bodies were dropped.
        }
    }
}
