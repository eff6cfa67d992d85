/*
 * Turns a dialog button press into one of many small UI actions. The constructor stores an action
 * id and a target object, and onClick switches on the id, casts the target to the type that id
 * expects, and acts on it. Most branches start an activity with extras, write and save a
 * preference through UserPreferences, or send an internal action or broadcast through
 * CommonHelper. A few branches hand work on: the backup import runs on a new thread behind a
 * progress dialog, and two branches post a delayed runnable to the main looper that receives this
 * dispatcher. The id and target must agree, since in most branches a mismatched pair fails with a
 * ClassCastException at the first cast.
 */
package unnamed;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import com.mc.miband1.ApplicationMC;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.appsettings.AppSettingsV2Activity;
import com.mc.miband1.ui.assistant.HomeAssistantActivity;
import com.mc.miband1.ui.button.CameraActivity;
import com.mc.miband1.ui.gfit.GoogleFitActivity;
import com.mc.miband1.ui.health.HealthConnectActivity;
import com.mc.miband1.ui.help.HelpAppTranslateActivity;
import com.mc.miband1.ui.help.HelpCenterActivity;
import com.mc.miband1.ui.ls.LSActivity;
import com.mc.miband1.ui.main10.notif.AppsActivity;
import com.mc.miband1.ui.navigation.gmaps.GMapsIconActivity;
import com.mc.miband1.ui.settings.ImportBackupMiFitActivity;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

import java.lang.ref.WeakReference;

/** Dialog button listener that runs the action selected by actionId on its target. */
public final class ClickDispatcher implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick. Ids 0 to 28 have their own cases, and any other value,
     * negative ones included, falls to the default branch.
     */
    public final int actionId;
    /**
     * Object the chosen branch casts and acts on. Its required type depends on the id: for example
     * a Runnable for 23, a GMapsIconActivity for 9, or a listener holding a CameraActivity for 5.
     */
    public final Object target;

    /**
     * Both fields are final, so one instance performs the same action on every click it receives.
     */
    public ClickDispatcher(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int actionId = this.actionId;
        Object target = this.target;
        switch (actionId) {
            case 0:
                // Resets the icon spinner on the app settings screen to the position that
                // IconItem2.indexOfItem returns for the value 999. findViewById returns null when
                // the current layout has no such view, and then the reset is skipped.
                AppSettingsV2Activity appSettingsV2Activity = ((IconDialogListener) target).activity;
                AdapterView spinner = (Spinner) appSettingsV2Activity.findViewById(R.id.spinnerIcon);
                if (spinner != null) {
                    try {
                        spinner.setSelection(IconItem2.indexOfItem(UserPreferences.getInstance(appSettingsV2Activity.getApplicationContext()), 999));
                    } catch (Exception e) {
                        // restoring the selection is best effort
                    }
                }
                break;
            case 1:
                Context context = ((NotificationAccessDialogListener) target).activity;
                // Turns off the notification-access prompt, then saves the preferences through the
                // same application context.
                UserPreferences.getInstance(context.getApplicationContext()).disableAskNotificationAccessPrompt();
                UserPreferences.getInstance(context.getApplicationContext()).savePreferences(context.getApplicationContext());
                break;
            case 2:
                Context bandSettingsActivity = ((BandSettingsDialogListener) target).activity;
                // Opens the apps list screen with the integer 7 as an extra.
                Intent appsIntent = new Intent(bandSettingsActivity, AppsActivity.class);
                appsIntent.putExtra("", 7);
                bandSettingsActivity.startActivity(appsIntent);
                break;
            case 3:
                Context firmwareContext = ((FirmwareDialogListener) target).context;
                // Opens the firmware update screen with firmware type 0 and an install address
                // built by UrlString(21).toString().
                Intent firmwareIntent = new Intent(firmwareContext, UpdateFirmwareActivity.class);
                firmwareIntent.putExtra("firmwareType", 0);
                firmwareIntent.putExtra("installFromURL", new UrlString(21).toString());
                firmwareContext.startActivity(firmwareIntent);
                break;
            case 4:
                // Sends the internal action named by AppConstants.stringU0, using the application
                // context rather than the listener's context itself.
                CommonHelper.sendInternalAction(((InternalActionListener) target).context.getApplicationContext(), AppConstants.stringU0);
                break;
            case 5:
                CameraActivity cameraActivity = ((CameraDialogListener) target).activity;
                try {
                    // Deletes the captured image file first. When the activity holds a positive
                    // MediaStore id, it also removes that row from the external images table, and
                    // only then closes the camera screen. For example, an imageId of 0 skips the
                    // content resolver delete. Any exception in these steps skips finish, prints
                    // the trace and shows a long toast, so the screen stays open.
                    StorageUtils.toFile(Uri.parse(cameraActivity.imagePath).getPath()).delete();
                    long imageId = cameraActivity.imageId;
                    if (imageId > 0L) {
                        Uri imageContentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
                        cameraActivity.getContentResolver().delete(imageContentUri, null, null);
                    }
                    cameraActivity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(cameraActivity, "Unable delete image", Toast.LENGTH_LONG).show();
                }
                break;
            case 6:
                ((OptionDialogHost) target).selectOption(0);
                // Option 0 is applied on the host before the dialog is dismissed explicitly.
                dialog.dismiss();
                break;
            case 7:
                ClickHandler clickHandler = (ClickHandler) target;
                // Sets the disable-home-Covid flag and saves it through the holder's context, then
                // reports code 22 to the holder's listener.
                UserPreferences instance = UserPreferences.getInstance(((CovidStatusHolder) clickHandler.value).getContext());
                instance.setDisableHomeCovid(true);
                instance.savePreferences(((CovidStatusHolder) clickHandler.value).getContext());
                ((CovidStatusHolder) clickHandler.value).listener.onErrorCode(22);
                break;
            case 8:
                CovidStatusHolder covidStatusHolder = (CovidStatusHolder) target;
                Context helpContext = covidStatusHolder.getContext();
                Intent helpIntent = new Intent(helpContext, WebBrowserActivity.class);
                helpIntent.putExtra("", covidStatusHolder.getContext().getString(R.string.help));
                helpIntent.putExtra("", 2);
                // The help address is the base URL, then "help/", then a page name decoded from
                // Base64. The in-app web browser opens it, titled with the help string.
                String baseUrl = AppConstants.getBaseUrl();
                StringBuilder helpUrl = new StringBuilder(baseUrl).append("help/");
                byte[] helpPage = Base64.decode("", 0);
                helpIntent.putExtra("", helpUrl.append(new String(helpPage)).toString());
                covidStatusHolder.getContext().startActivity(helpIntent);
                break;
            case 9:
                GMapsIconActivity gMapsIconActivity = (GMapsIconActivity) target;
                UserPreferences instance2 = UserPreferences.getInstance(gMapsIconActivity.getApplicationContext());
                // Empties the list of custom navigation icons returned by the preferences, saves
                // the preferences and closes the icon screen.
                instance2.getGmapsCustomIcons().clear();
                instance2.savePreferences(gMapsIconActivity.getApplicationContext());
                gMapsIconActivity.finish();
                break;
            case 10:
                GoogleFitActivity googleFitActivity = (GoogleFitActivity) target;
                // Opens settings on the "sync" category, with TARGET_VIEW naming the auto-sync row
                // so the screen can point at it. Cases 11 and 14 start the same screen the same
                // way from their own activities.
                Intent intent = new Intent(googleFitActivity, SettingsActivity.class);
                intent.putExtra("com.mc.miband1.settings.CATEGORY", "sync");
                intent.putExtra("com.mc.miband1.settings.TARGET_VIEW", R.id.relativeAutoSyncDataMiBandDay);
                googleFitActivity.startActivity(intent);
                break;
            case 11:
                HealthConnectActivity healthConnectActivity = (HealthConnectActivity) target;
                Intent intent2 = new Intent(healthConnectActivity, SettingsActivity.class);
                intent2.putExtra("com.mc.miband1.settings.CATEGORY", "sync");
                intent2.putExtra("com.mc.miband1.settings.TARGET_VIEW", R.id.relativeAutoSyncDataMiBandDay);
                healthConnectActivity.startActivity(intent2);
                break;
            case 12:
                ClickHandler clickHandler2 = (ClickHandler) target;
                UserPreferences instance3 = UserPreferences.getInstance(((HeartRateLogAdapter) clickHandler2.value).getContext());
                // Only when the adapter's context and the preferences instance are both non-null
                // does this hide failed heart-rate reads, save and send an internal action.
                // Otherwise the click has no effect.
                if (((HeartRateLogAdapter) clickHandler2.value).getContext() != null && instance3 != null) {
                    instance3.setHeartGraphHideFailedReads(true);
                    instance3.savePreferences(((HeartRateLogAdapter) clickHandler2.value).getContext());
                    CommonHelper.sendInternalAction(((HeartRateLogAdapter) clickHandler2.value).getContext(), "");
                    break;
                }
                break;
            case 13:
                HelpCenterActivity helpCenterActivity = ((HelpCenterDialogListener) target).activity;
                Intent foregroundIntent = new Intent(helpCenterActivity, SettingsActivity.class);
                foregroundIntent.putExtra("com.mc.miband1.settings.CATEGORY", "notify_bar");
                foregroundIntent.putExtra("com.mc.miband1.settings.TARGET_VIEW", R.id.relativeForegroundService);
                // Asks the notification bar settings to enable foreground mode at the foreground
                // service row. It then finishes the help center, which removes it from the back
                // stack.
                foregroundIntent.putExtra("enableForegroundMode", true);
                helpCenterActivity.startActivity(foregroundIntent);
                helpCenterActivity.finish();
                break;
            case 14:
                HomeAssistantActivity homeAssistantActivity = (HomeAssistantActivity) target;
                Intent intent3 = new Intent(homeAssistantActivity, SettingsActivity.class);
                intent3.putExtra("com.mc.miband1.settings.CATEGORY", "sync");
                intent3.putExtra("com.mc.miband1.settings.TARGET_VIEW", R.id.relativeAutoSyncDataMiBandDay);
                homeAssistantActivity.startActivity(intent3);
                break;
            case 15:
                ImportBackupMiFitActivity importActivity = ((ImportBackupDialogListener) target).activity;
                Uri backupUri = importActivity.backupUri;
                // Shows a spinner-style progress dialog (style 0) that the user cannot cancel. The
                // activity, backup URI and dialog are then handed to DispatchRunnable with id 15,
                // and the dialog is not dismissed in this branch.
                ProgressDialog progressDialog = new ProgressDialog(importActivity);
                progressDialog.setTitle(importActivity.getString(R.string.setting_import_mifit_backup));
                progressDialog.setMessage(importActivity.getString(R.string.loading));
                progressDialog.setProgressStyle(0);
                progressDialog.setCancelable(false);
                progressDialog.show();
                // the import runs off the UI thread while the progress dialog is shown
                new Thread(new DispatchRunnable(15, (Object) importActivity, (Object) backupUri, (Object) progressDialog)).start();
                break;
            case 16:
                // Builds the address from ConfigStrings(26) and opens it with a VIEW intent. A
                // wrong target type, or no app able to handle the intent, ends in the catch: the
                // trace is printed and the click is otherwise ignored.
                String viewUrl = new ConfigStrings(26).toString();
                try {
                    LSActivity lSActivity = (LSActivity) target;
                    lSActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(viewUrl)));
                    break;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    break;
                }
            case 17:
                AlarmHelper2 alarmHelper2 = ((FragmentDialogListener) target).fragment;
                // Sends an internal action from the fragment's context, then shows the loading
                // text through the fragment's progress listener.
                CommonHelper.sendInternalAction(alarmHelper2.getContext(), "");
                alarmHelper2.progressListener.showMessage(alarmHelper2.getString(R.string.loading));
                break;
            case 18:
                androidx.fragment.app.Fragment fragment = ((FragmentDialogListener) target).fragment;
                CommonHelper.sendInternalAction(fragment.getContext(), "");
                Toast makeText = Toast.makeText(fragment.getContext(), fragment.getString(R.string.loading), Toast.LENGTH_SHORT);
                makeText.show();
                // After the short loading toast is shown, ActionRunnable with id 18 is posted to
                // the main looper with this dispatcher and the toast, to run 1000 ms later.
                new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(18, this, makeText), 1000);
                break;
            case 19:
                // Opens the store page for the package named by AppConstants.appPackageX1, using
                // the fragment's context.
                UiUtils.openPlayStore(((PlayStoreDialogListener) target).fragment.getContext(), AppConstants.appPackageX1);
                break;
            case 20:
                MainAppActivity mainAppActivity = ((MainDialogListener) target).activity;
                // Builds an internal intent with a boolean extra set to true and broadcasts it
                // from the application context. It then calls refreshUi on the main activity
                // directly.
                Intent createInternalIntent = CommonHelper.createInternalIntent("");
                createInternalIntent.putExtra("", true);
                CommonHelper.sendInternalBroadcast(mainAppActivity.getApplicationContext(), createInternalIntent);
                mainAppActivity.refreshUi();
                break;
            case 21:
                Context context2 = ((NavigationItemAction) target).activity;
                // Opens the store page for this app's own package name.
                UiUtils.openPlayStore(context2.getApplicationContext(), context2.getPackageName());
                break;
            case 22:
                Context context3 = ((NavigationItemAction) target).activity;
                Intent intent4 = new Intent(context3.getApplicationContext(), HelpAppTranslateActivity.class);
                // Opens the translation help screen with translateContributors set to true. The
                // intent is built with the application context but started from the activity.
                intent4.putExtra("translateContributors", true);
                context3.startActivity(intent4);
                break;
            case 23:
                ((Runnable) target).run();
                break;
            case 24:
                PurchaseUpdateListener purchaseUpdateListener = (PurchaseUpdateListener) ((DispatchRunnable5) target).target;
                // Picks which stored field replaces the billing client's pending SKU. If the
                // current SKU equals neither getStringC() nor getStringD(), the field named by
                // getStringF() is used; otherwise the field named by getStringG() is used. For
                // example, a pending SKU equal to getStringD() takes the getStringG() field.
                // TextUtils.equals treats two nulls as equal.
                if (!TextUtils.equals(purchaseUpdateListener.activity.billingClient.getPendingSku(), AppConstants.getStringC()) && !TextUtils.equals(purchaseUpdateListener.activity.billingClient.getPendingSku(), AppConstants.getStringD())) {
                    purchaseUpdateListener.activity.billingClient.pendingSku = CommonHelper.getStringField(UserPreferences.getInstance(purchaseUpdateListener.activity.getApplicationContext()), AppConstants.getStringF());
                } else {
                    purchaseUpdateListener.activity.billingClient.pendingSku = CommonHelper.getStringField(UserPreferences.getInstance(purchaseUpdateListener.activity.getApplicationContext()), AppConstants.getStringG());
                }
                // Once the SKU is replaced, ActionRunnable3 is posted with this dispatcher and id
                // 24 to the main looper, to run 2000 ms later.
                new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable3(this, 24), 2000);
                break;
            case 25:
                PurchaseUpdateListener purchaseUpdateListener2 = ((DialogTask) target).owner;
                // Keeps the main activity in ApplicationMC.activityRef through a weak reference,
                // so the activity can still be garbage collected. It then starts LSActivity with
                // the integer extra 3 for a result under request code 10056.
                ApplicationMC.activityRef = new WeakReference<>(purchaseUpdateListener2.activity);
                MainAppActivity mainAppActivity2 = purchaseUpdateListener2.activity;
                Intent intent5 = new Intent(mainAppActivity2, LSActivity.class);
                intent5.putExtra("", 3);
                purchaseUpdateListener2.activity.startActivityForResult(intent5, 10056);
                break;
            case 26:
                // Reaches the main activity through a chain of casts: the ActionRunnable's target
                // as an ExerciseCatalog, its tertiary as a DialogTask, then that task owner's
                // activity.
                MainAppActivity mainAppActivity3 = ((DialogTask) ((ExerciseCatalog) ((ActionRunnable) target).target).tertiary).owner.activity;
                Intent intent6 = new Intent("android.intent.action.SEND");
                String str = new String(new byte[0]);
                intent6.setType(str);
                intent6.putExtra("android.intent.extra.EMAIL", new String[]{});
                String str3 = new String(new byte[0]);
                // The subject is the short app name, the band name with suffix, a space, the
                // upper-case MAC, and then, in parentheses, the band source and 1 or 0 for whether
                // the band is connected. For example, a source of 2 with the band connected ends
                // in "(2-1)".
                StringBuilder sb = new StringBuilder();
                sb.append(mainAppActivity3.getString(R.string.app_name_short));
                sb.append("");
                sb.append(UserPreferences.getInstance(mainAppActivity3).getMiBandNameWithSuffix());
                sb.append(" ");
                sb.append(str3);
                sb.append(UserPreferences.getInstance(mainAppActivity3).getMiBandMacUpper());
                sb.append("(");
                sb.append(UserPreferences.getInstance(mainAppActivity3).getBandSource());
                sb.append("-");
                sb.append(MiFitConnectionHelper.isBandConnected(mainAppActivity3, false) ? "1" : "0");
                sb.append(")");
                intent6.putExtra("android.intent.extra.SUBJECT", sb.toString());
                String str4 = new String(new byte[0]);
                // The body is the upper-case MAC followed by the preference field named by
                // AppConstants.getStringA() and a newline.
                StringBuilder sb2 = new StringBuilder();
                sb2.append(str4);
                sb2.append(UserPreferences.getInstance(mainAppActivity3).getMiBandMacUpper());
                sb2.append(new String(new byte[0]));
                sb2.append(CommonHelper.getStringField(UserPreferences.getInstance(mainAppActivity3), AppConstants.getStringA()));
                sb2.append("\n");
                intent6.putExtra("android.intent.extra.TEXT", sb2.toString());
                // The chooser title is a string resource looked up by name at runtime through
                // getIdentifier in this app's package.
                mainAppActivity3.startActivity(Intent.createChooser(intent6, mainAppActivity3.getString(mainAppActivity3.getResources().getIdentifier(new String(Base64.decode("", 0)), "string", mainAppActivity3.getPackageName()))));
                break;
            case 27:
                // Builds the same kind of share intent as case 26. The difference is that the
                // subject inserts the BarLabelFormatter(16) text before the MAC, and the body uses
                // the field named by getStringB().
                MainAppActivity mainAppActivity5 = ((DialogTask) ((ExerciseCatalog) ((ActionRunnable) target).target).tertiary).owner.activity;
                Intent intent7 = new Intent("android.intent.action.SEND");
                String str5 = new String(new byte[0]);
                intent7.setType(str5);
                intent7.putExtra("android.intent.extra.EMAIL", new String[]{});
                StringBuilder sb3 = new StringBuilder();
                sb3.append(mainAppActivity5.getString(R.string.app_name_short));
                sb3.append("");
                sb3.append(UserPreferences.getInstance(mainAppActivity5).getMiBandNameWithSuffix());
                sb3.append(" ");
                sb3.append(new BarLabelFormatter(16).toString());
                sb3.append(UserPreferences.getInstance(mainAppActivity5).getMiBandMacUpper());
                sb3.append("(");
                sb3.append(UserPreferences.getInstance(mainAppActivity5).getBandSource());
                sb3.append("-");
                sb3.append(MiFitConnectionHelper.isBandConnected(mainAppActivity5, false) ? "1" : "0");
                sb3.append(")");
                intent7.putExtra("android.intent.extra.SUBJECT", sb3.toString());
                String str8 = new String(new byte[0]);
                StringBuilder sb4 = new StringBuilder();
                sb4.append(str8);
                sb4.append(UserPreferences.getInstance(mainAppActivity5).getMiBandMacUpper());
                sb4.append(new String(new byte[0]));
                sb4.append(CommonHelper.getStringField(UserPreferences.getInstance(mainAppActivity5), AppConstants.getStringB()));
                sb4.append("\n");
                intent7.putExtra("android.intent.extra.TEXT", sb4.toString());
                mainAppActivity5.startActivity(Intent.createChooser(intent7, mainAppActivity5.getString(mainAppActivity5.getResources().getIdentifier(new String(Base64.decode("", 0)), "string", mainAppActivity5.getPackageName()))));
                break;
            case 28:
                ((SettingsDialogClickListener) target).owner.fragment.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                break;
            default:
                // Reached for any id outside 0 to 28. It writes false to boolean preferences,
                // closes the host activity, reloads UserPreferences, broadcasts internal action
                // 10001 and reports the result.
                PreferenceStore.setBoolean(((HelpMenuClickListener) target).fragment.getContext(), "", false);
                PreferenceStore.setBoolean(((HelpMenuClickListener) target).fragment.getContext(), "", false);
                // getActivity returns null when the fragment is not attached, and then finish is
                // skipped while the remaining steps still run.
                if (((HelpMenuClickListener) target).fragment.getActivity() != null) {
                    ((HelpMenuClickListener) target).fragment.getActivity().finish();
                }
                UserPreferences.reloadInstance(((HelpMenuClickListener) target).fragment.getContext());
                LocalBroadcastManager.getInstance(((HelpMenuClickListener) target).fragment.getContext()).sendBroadcast(CommonHelper.createInternalIntent("10001"));
                BaseInterface baseInterface = ((HelpMenuClickListener) target).fragment.listener;
                // The listener is optional. Result 0 with the done text is sent only when one is
                // set.
                if (baseInterface != null) {
                    baseInterface.onResult(0, ((HelpMenuClickListener) target).fragment.getString(R.string.done));
                }
                break;
        }
    }
}
