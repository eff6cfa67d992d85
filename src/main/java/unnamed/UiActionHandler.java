package unnamed;

import android.content.ComponentName;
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
import com.mc.miband1.ui.button.AlexaRoutinesListActivity;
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

/**
 * One class serves many callbacks; action picks the branch and fixes the types that target and obj
 * are cast to, so the creator must pair them correctly.
 */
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
            case 0:
                final Intent intent = (Intent) obj;
                // Posted to the main looper so the task runs on the UI thread.
                new Handler(Looper.getMainLooper()).post(new TaskRunnable2(0, this, intent));
                return;
            case 1:
                final Boolean bool = (Boolean) obj;
                SleepNotificationHandler sleepNotificationHandler = (SleepNotificationHandler) ((AiSettingsTask) this.target).data;
                AiSettingsActivity aiSettingsActivity = (AiSettingsActivity) sleepNotificationHandler.second;
                int i = AiSettingsActivity.REQUEST_CODE;
                // The activity refreshes whatever the result was.
                aiSettingsActivity.refreshUi();
                return;
            case 2:
                final Integer num = (Integer) obj;
                // A null result does nothing.
                if (num != null) {
                    UiUtils.runOnActivityUi((AiSettingsActivity) this.target, new AiSettingsTask(1, this, num));
                    return;
                }
                return;
            case 3:
                final Boolean bool2 = (Boolean) obj;
                AiSettingsCallback settingsCallback = (AiSettingsCallback) ((AiCallbackHolder) this.target).callback;
                // Only a true result rebinds the view from the stored AI config; the refresh below
                // always runs.
                if (bool2.booleanValue()) {
                    AiSettingsActivity aiSettingsActivity2 = settingsCallback.activity;
                    aiSettingsActivity2.configView.bind(UserPreferences.getInstance(aiSettingsActivity2.getApplicationContext()).getAiConfig());
                }
                AiSettingsActivity aiSettingsActivity3 = settingsCallback.activity;
                int i2 = AiSettingsActivity.REQUEST_CODE;
                aiSettingsActivity3.refreshUi();
                return;
            case 4:
                final ChecklistItem item2 = (ChecklistItem) obj;
                final AlexaRoutinesListActivity alexaRoutinesListActivity2 = (AlexaRoutinesListActivity) this.target;
                UserPreferences instance3 = UserPreferences.getInstance(alexaRoutinesListActivity2.getApplicationContext());
                final Intent intent2 = new Intent(alexaRoutinesListActivity2, AlexaRoutineActivity.class);
                // The routine is stored through putTransientObject and only the returned value
                // travels in the intent.
                intent2.putExtra("alexa", instance3.putTransientObject(item2));
                // The result comes back to the list activity under request code 10101.
                alexaRoutinesListActivity2.startActivityForResult(intent2, 10101);
                return;
            case 5:
                final Watchface watchface = (Watchface) obj;
                final AmazfitWatchfaceUploadActivity amazfitWatchfaceUploadActivity = ((WatchfaceLoadCallback) this.target).activity;
                // Nothing is touched once the activity is finishing or destroyed.
                if (!amazfitWatchfaceUploadActivity.isFinishing() && !amazfitWatchfaceUploadActivity.isDestroyed()) {
                    // Only the first watchface is kept, but the preview is always replaced.
                    if (amazfitWatchfaceUploadActivity.watchface == null) {
                        amazfitWatchfaceUploadActivity.watchface = watchface;
                    }
                    com.bumptech.glide.Glide.with(amazfitWatchfaceUploadActivity).load(watchface.getPreview()).into(amazfitWatchfaceUploadActivity.previewImage);
                    // 8 is View.GONE.
                    amazfitWatchfaceUploadActivity.loadingView.setVisibility(8);
                    amazfitWatchfaceUploadActivity.showProgress = false;
                    return;
                }
                return;
            case 6:
                final ArrayList arrayList = (ArrayList) obj;
                final BaseActivity3 baseActivity3 = ((ChoiceListRequest) this.target).activity;
                // A null or empty list shows a toast instead of the dialog.
                if (arrayList != null && !arrayList.isEmpty()) {
                    final CharSequence[] array = new CharSequence[arrayList.size()];
                    final boolean[] array2 = new boolean[arrayList.size()];
                    final Iterator iterator = arrayList.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        final ChoiceItem choiceItem = (ChoiceItem) iterator.next();
                        array[index] = choiceItem.name;
                        // Checked states start from the current selection.
                        array2[index] = baseActivity3.model.getSelectedItems().contains(choiceItem);
                        ++index;
                    }
                    // array2 is shared with the toggle listener and the OK handler, so OK sees the
                    // toggled values.
                    new MaterialAlertDialogBuilder(baseActivity3).setTitle(baseActivity3.getString(R.string.choose)).setMultiChoiceItems(array, array2, new ChoiceToggleListener(array2, 0)).setPositiveButton(android.R.string.ok, new ItemHolder(1, this, arrayList, array2)).setNegativeButton(android.R.string.cancel, new DialogClickListener(7)).show();
                    return;
                }
                // 1 is Toast.LENGTH_LONG.
                Toast.makeText(baseActivity3, baseActivity3.getString(R.string.no_data_found), 1).show();
                return;
            case 7:
                final Intent intent3 = (Intent) obj;
                final BLEManager blemanager = (BLEManager) this.target;
                final Context managerContext = blemanager.context;
                // Without a context no service is started, but the branch below still runs.
                if (managerContext != null) {
                    final String miFitPackage = MiFitConnectionHelper.getMiFitPackage(managerContext);
                    try {
                        final String serviceAction = new ChartValueProvider(21).toString();
                        final String serviceClass = new ChartValueProvider(22).toString();
                        final Intent intent4 = new Intent(serviceAction);
                        intent4.setComponent(new ComponentName(miFitPackage, serviceClass));
                        ContextCompat.startForegroundService(managerContext, intent4);
                    } catch (Throwable t) {
                        // Failing to start the service is ignored
                    }
                }
                // A missing "running" extra counts as true.
                if (intent3.getBooleanExtra("running", true)) {
                    blemanager.sendAutoSyncIntent();
                } else {
                    MiFitConnectionHelper.openMiFitComponent(blemanager.context);
                }
                return;
            case 8:
                final SharedImageFile sharedImageFile = (SharedImageFile) obj;
                final Intent intent5 = new Intent();
                intent5.putExtra("watchface", sharedImageFile);
                final BuildWatchfaceGalleryActivity buildWatchfaceGalleryActivity = (BuildWatchfaceGalleryActivity) this.target;
                intent5.putExtra("picture", buildWatchfaceGalleryActivity.pictureUri);
                // -1 is RESULT_OK; the caller gets both the watchface and the picture URI.
                buildWatchfaceGalleryActivity.setResult(-1, intent5);
                buildWatchfaceGalleryActivity.finish();
                return;
            case 9:
                final String text = (String) obj;
                final CustomNotificationActivity customNotificationActivity = (CustomNotificationActivity) ((ClickHandler) ((ActionRunnable7) this.target).target).value;
                // The post happens only while the activity is neither finishing nor destroyed.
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
                // 0 is View.VISIBLE and 8 is View.GONE: the frame is shown and the options
                // container hidden.
                appCompatActivity2.findViewById(R.id.frame_container).setVisibility(0);
                appCompatActivity2.findViewById(R.id.containerMoreOptions).setVisibility(8);
                // Queued on the view so it runs after the visibility changes above.
                view.post(new ActionRunnable7(25, this, view));
                return;
            case 11:
                final Boolean bool3 = (Boolean) obj;
                final GSheetsActivity gSheetsActivity = (GSheetsActivity) this.target;
                UiUtils.runOnActivityUiSafe(gSheetsActivity, new ActionRunnable7(26, this, bool3));
                return;
            case 12:
                final Boolean bool4 = (Boolean) obj;
                UiUtils.runOnActivityUiSafe((GoogleFitActivity) this.target, new ActionRunnable(5, this, bool4));
                return;
            case 13:
                final Boolean bool5 = (Boolean) obj;
                UiUtils.runOnActivityUiSafe((HealthConnectActivity) this.target, new ActionRunnable(6, this, bool5));
                return;
            case 14:
                // Only a false result acts; a null value throws on unboxing.
                if (!((Boolean) obj)) {
                    UiUtils.runOnActivityUiSafe((HelpCenterActivity) this.target, new HandlerRunnable(this, 28));
                    return;
                }
                return;
            case 15:
                final Boolean bool6 = (Boolean) obj;
                new Handler(Looper.getMainLooper()).post(new ActionRunnable(14, this, bool6));
                return;
            case 16:
                ((boolean[]) this.target)[0] = (boolean)obj;
                return;
            case 17:
                // Only a result of 0 acts.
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
                helper.getClass();
                // Cases 18 to 22 act on a rule for AppsFragment, and 23 to 27 repeat them for
                // NotificationAppsFragment.
                ListUtils2.launchForPackage(appsFragment8, packageName);
                return;
            case 19:
                final NotificationRule notificationRule10 = (NotificationRule) obj;
                final AppsFragment appsFragment9 = ((MenuClickListener) this.target).fragment;
                final Intent intent6 = new Intent(appsFragment9.getContext(), ContentFilterWizardActivity.class);
                // Cases 19 and 21 differ only in request code, 10199 against 10198.
                intent6.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                intent6.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", UserPreferences.getInstance(appsFragment9.getContext()).putTransientObject(notificationRule10));
                appsFragment9.startActivityForResult(intent6, 10199);
                return;
            case 20:
                final NotificationRule notificationRule11 = (NotificationRule) obj;
                final AppsFragment appsFragment10 = ((MenuClickListener) this.target).fragment;
                final Intent intent7 = new Intent(appsFragment10.getContext(), ContentFilterWizardActivity.class);
                // Same as case 19 but with mode value 2.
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
                // Mode 3 is applied straight away, without opening a screen.
                ListUtils2.applyRuleMode(context4, notificationRule13, 3);
                return;
            case 23:
                final NotificationRule notificationRule14 = (NotificationRule) obj;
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
                final Intent intent12 = (Intent) obj;
                final DeviceOverviewFragment deviceOverviewFragment = (DeviceOverviewFragment) this.target;
                // Stamped before the null check, so a null intent still counts as a refresh.
                deviceOverviewFragment.lastRefreshTime = System.currentTimeMillis();
                if (intent12 == null) {
                    return;
                }
                UserPreferences.getInstance(deviceOverviewFragment.getContext());
                final boolean booleanExtra = intent12.getBooleanExtra("connected", false);
                ConnectionState2.readIntent(intent12);
                ConnectionState2.updateStatus(deviceOverviewFragment.getContext(), intent12.getIntExtra("status", 0), booleanExtra);
                BatteryInfo.getInstance();
                final int level = BatteryInfo.getLevel(deviceOverviewFragment.getContext());
                BatteryInfo.getInstance();
                Context context = deviceOverviewFragment.getContext();
                long longValue = 0L;
                BaseBundle bundle;
                long storedTime;
                // Stored time stays 0 without a context or a stored bundle.
                if (context != null && (bundle = ContentProviderDB.queryBundle(context, "735e89ca-146c-4432-a384-3f8c3ba1d11a", null)) != null) {
                    storedTime = bundle.getLong(BatteryInfo.TIMESTAMP_KEY);
                } else {
                    storedTime = 0L;
                }
                BatteryInfo.getInstance();
                final long lastTime = BatteryInfo.getLastTime(deviceOverviewFragment.getContext());
                // longValue stays 0 unless a positive last time is known.
                if (lastTime > 0L) {
                    longValue = CommonHelper.estimateBatteryEnd(System.currentTimeMillis() - lastTime, level, deviceOverviewFragment.getContext());
                }
                // All values are worked out here and handed over in one update on the fragment's
                // UI thread.
                UiUtils.runOnFragmentUiSafe(deviceOverviewFragment, new DeviceStatusUpdate(this, level, storedTime, booleanExtra, longValue));
                return;
            default:
                final Integer choice = (Integer) obj;
                final ReportMenuListener reportMenuListener = (ReportMenuListener) this.target;
                // 0 opens the sleep report and 1 the heart report; any other choice does nothing,
                // and a null choice throws.
                if (choice == 0) {
                    reportMenuListener.fragment.startActivity(new Intent(reportMenuListener.fragment.getContext(), SleepReportActivity.class));
                    return;
                }
                if (choice == 1) {
                    reportMenuListener.fragment.startActivity(new Intent(reportMenuListener.fragment.getContext(), HeartReportActivity.class));
                }
        }
    }
}
