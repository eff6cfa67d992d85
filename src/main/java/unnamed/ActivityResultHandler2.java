/*
 * Dispatches one result callback to one of six paths, chosen by the kind fixed at construction.
 * onResult casts the three untyped slots and its two arguments to whatever that path expects.
 * Kinds 0 and 1 finish band-settings requests by opening the menu-order or quick-reply screen.
 * Kind 2 records a reply text in shared reply state and refreshes a notification, kind 3 forwards
 * a morning-setup payload to UI-thread callbacks, and kind 4 imports a settings backup from the
 * cache directory. Any other kind hands the result to a UI-thread runnable, so each constructor
 * must fill the slots the matching case casts or onResult throws ClassCastException.
 */
package unnamed;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.button.QuickRepliesActivity;
import com.mc.miband1.ui.settings.BandSettingsActivity;
import com.mc.miband1.ui.settings.MenuOrderActivity;
import com.mc.miband1.ui.settings.MorningSetupActivity;
import com.mc.miband1.ui.settings.SettingsActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

public final class ActivityResultHandler2 extends BroadcastCallback {

    /**
     * Holds the progress dialog for kinds 0, 1 and the default, the ReplyState for kind 2, the
     * payload list for kind 3 and the UI Handler for kind 4.
     */
    public final Object arg1;
    /**
     * Holds UserPreferences for kinds 0, 1 and 3, a Context for kind 2, the SettingsImporter for
     * kind 4 and the AppCompatActivity for the default branch.
     */
    public final Object arg2;
    /**
     * Holds the band-settings holder or MultiHandler for kinds 0 and 1, the QuickActionCycler for
     * kind 2, the activity for kind 3, the ServiceHolder for kind 4 and the Runnable for the
     * default branch.
     */
    public final Object arg3;
    /**
     * Values 0 to 4 select their own case; every other value, including the 5 set by the first
     * constructor, reaches the default branch.
     */
    public final int kind;

    /**
     * Fills the slots the default branch reads: activity in arg2, dialog in arg1, runnable in
     * arg3.
     */
    public ActivityResultHandler2(AppCompatActivity activity, ProgressDialog dialog, Runnable action) {
        this.kind = 5;
        this.arg2 = activity;
        this.arg1 = dialog;
        this.arg3 = action;
    }

    /**
     * The parameter order is arg3, arg1, arg2, not the field order, so the object for the third
     * slot is passed first.
     */
    public ActivityResultHandler2(int kind, Object arg3, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /**
     * Places the activity, preferences and list where case 3 casts them.
     */
    public ActivityResultHandler2(MorningSetupActivity activity, UserPreferences prefs, ArrayList transforms) {
        this.kind = 3;
        this.arg2 = prefs;
        this.arg1 = transforms;
        this.arg3 = activity;
    }

    @Override
    public final void onResult(Object result, Object resultCode) {
        int kind = this.kind;
        byte[] menuBytes = null;
        Object arg3 = this.arg3;
        Object arg1 = this.arg1;
        Object arg2 = this.arg2;
        switch (kind) {
            case 0: {
                Intent data = (Intent) result;
                Boolean ok = (Boolean) resultCode;
                BandSettingsActivity activity = ((BandSettingsHolder) arg3).activity;
                ProgressDialog dlg = (ProgressDialog) arg1;
                // Dismissing before any check means every exit below, including the failure
                // toasts, leaves the dialog closed.
                if (dlg.isShowing()) {
                    dlg.dismiss();
                }
                // Bytes are read only on success with data; otherwise menuBytes stays null and the
                // fallback below runs.
                if (ok && data != null) {
                    menuBytes = data.getByteArrayExtra("");
                }
                // Two bytes or fewer count as no menu, so a 2-byte reply is replaced by whatever
                // getMenuCommandBytes returns for it.
                if (menuBytes == null || menuBytes.length <= 2) {
                    int flag = BandSettingsActivity.DEFAULT_FLAG;
                    menuBytes = activity.getMenuCommandBytes(menuBytes);
                }
                // Still unusable after the fallback, so warn and stop without touching preferences
                // or opening the order screen.
                if (menuBytes == null || menuBytes.length <= 2) {
                    Context ctx = activity;
                    String msg = ctx.getString(R.string.welcome_band_found_warning);
                    BluetoothState helper = BluetoothState.INSTANCE;
                    // The Bluetooth note is appended only when this isBluetoothEnabled call
                    // returns false.
                    if (!BluetoothState.isBluetoothEnabled(ctx.getApplicationContext(), false)) {
                        msg = ChartStyler.concat(msg, "\nThis phone Bluetooth version may not be supported");
                    }
                    Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
                    return;
                }
                // When the activity already holds a menu longer than 3 bytes, the order saved in
                // arg2's preferences replaces the bytes just received.
                if (activity.menuBytes != null && activity.menuBytes.length > 3) {
                    menuBytes = ((UserPreferences) arg2).getBandMenuWorkoutOrder();
                }
                ArrayList menuList = MenuCodec.decodeMenu(menuBytes);
                // A menu that decodes to nothing gets one more try through getMenuCommandBytes
                // before the failed toast.
                if (menuList.size() == 0) {
                    menuBytes = activity.getMenuCommandBytes(menuBytes);
                    menuList = MenuCodec.decodeMenu(menuBytes);
                }
                if (menuList.size() == 0) {
                    Toast.makeText(activity, activity.getString(R.string.failed), Toast.LENGTH_LONG).show();
                    return;
                }
                // The accepted bytes are cached on the activity and saved through the
                // application-wide preferences instance; the order screen's result comes back
                // under request code 10139.
                activity.menuBytes = menuBytes;
                UserPreferences preferences = UserPreferences.getInstance(activity.getApplicationContext());
                preferences.setBandMenuWorkoutOrder(menuBytes);
                preferences.savePreferences(activity.getApplicationContext());
                Intent orderIntent = new Intent(activity, MenuOrderActivity.class);
                int[] menuItems = MenuCodec.encodeMenu(menuList);
                orderIntent.putExtra("menu", menuItems);
                orderIntent.putExtra("mode", 2);
                activity.startActivityForResult(orderIntent, 10139);
                return;
            }
            case 1: {
                Intent data = (Intent) result;
                Boolean ok = (Boolean) resultCode;
                ProgressDialog dlg = (ProgressDialog) arg1;
                BandSettingsHolder holder = (BandSettingsHolder) ((MultiHandler) arg3).secondary;
                // Any exception here, including from dismissing the dialog or starting the
                // activity, is printed and swallowed.
                try {
                    if (dlg.isShowing()) {
                        dlg.dismiss();
                    }
                    // Only a successful result whose boolean extra is true opens the quick-reply
                    // editor; every other outcome falls through to the warning dialog.
                    if (ok && data != null) {
                        boolean ready = data.getBooleanExtra("", false);
                        if (ready) {
                            BandSettingsActivity activity = holder.activity;
                            Intent replyIntent = new Intent(activity, QuickRepliesActivity.class);
                            Context ctx = holder.activity;
                            replyIntent.putExtra("title", ctx.getString(R.string.button_call_hangup_sms));
                            // The editor is seeded with the call-reject messages from arg2's
                            // preferences and returns under request code 10170.
                            replyIntent.putExtra("dataList", ((UserPreferences) arg2).getNativeCallRejectMessages());
                            replyIntent.putExtra("contactName", "");
                            activity.startActivityForResult(replyIntent, 10170);
                            return;
                        }
                    }
                    BandSettingsActivity activity = holder.activity;
                    Context ctx = activity;
                    String msg = ctx.getString(R.string.welcome_band_found_warning)
                            + "\n"
                            + ctx.getString(R.string.ensure_band_connected);
                    DialogUtils.showMessage(holder.activity, msg);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 2: {
                Integer errCode = (Integer) result;
                String replyText = (String) resultCode;
                QuickActionCycler cycler = (QuickActionCycler) arg3;
                Context ctx = (Context) arg2;
                ReplyState state = (ReplyState) arg1;
                // The time is stamped before the outcome is checked, so failed attempts also
                // update it.
                state.lastReplyTime = System.currentTimeMillis();
                // -2 is tested first, so it reports the credit failure even when a reply text is
                // present; otherwise a null text reports a generic failure.
                if (errCode.intValue() == -2) {
                    String msg = TimeUtils.join(R.string.failed, R.string.ai_failed_check_credits, ctx, ": ",
                            new StringBuilder());
                    cycler.showNotification(ctx, ctx.getString(R.string.quick_reply_ai), msg);
                    return;
                } else if (replyText == null) {
                    String msg = TimeUtils.join(R.string.failed, R.string.check_settings, ctx, ": ",
                            new StringBuilder());
                    cycler.showNotification(ctx, ctx.getString(R.string.quick_reply_ai), msg);
                    return;
                } else {
                    ArrayList list = state.pendingReplies;
                    // The pending list is created on the first successful reply; replies are
                    // appended in arrival order.
                    if (list == null) {
                        list = new ArrayList();
                        state.pendingReplies = list;
                    }
                    list.add(replyText);
                    cycler.updateNotification(ctx);
                    return;
                }
            }
            case 3: {
                Intent data = (Intent) result;
                Boolean ok = (Boolean) resultCode;
                MorningSetupActivity activity = (MorningSetupActivity) this.arg3;
                // SetupCallback 0 is queued before the result is examined, so it runs on success
                // and on failure.
                UiUtils.runOnActivityUiSafe(activity, new SetupCallback(this, 0));
                if (ok && data != null) {
                    // The payload is stored on the activity before ActionRunnable2 is queued; on
                    // failure SetupCallback 1 is queued instead.
                    activity.payload = data.getByteArrayExtra("");
                    UserPreferences preferences = (UserPreferences) arg2;
                    ArrayList payloads = (ArrayList) arg1;
                    UiUtils.runOnActivityUiSafe(activity, new ActionRunnable2(10, this, preferences, payloads));
                    return;
                }
                UiUtils.runOnActivityUiSafe(activity, new SetupCallback(this, 1));
                return;
            }
            case 4: {
                Intent data = (Intent) result;
                Boolean ok = (Boolean) resultCode;
                SettingsImporter store = (SettingsImporter) arg2;
                ServiceHolder svc = (ServiceHolder) arg3;
                SettingsActivity settingsActivity = (SettingsActivity) svc.activity;
                try {
                    boolean success = false;
                    // Success needs a true flag, non-null data and an error extra that is absent
                    // or false.
                    if (ok && data != null) {
                        if (!data.getBooleanExtra("error", false)) {
                            success = true;
                        }
                    }
                    if (success) {
                        File dataDir = settingsActivity.getCacheDir();
                        // With a restore already flagged, the file import is skipped, but the
                        // account refresh, cache removal and BackupCallback 2 still run.
                        boolean restoring = settingsActivity.restoreInProgress;
                        if (!restoring) {
                            // backup.bak is preferred and logReport.bak is the fallback; with
                            // neither present the import block is skipped.
                            File backupFile = new File(dataDir, "backup.bak");
                            if (!backupFile.exists()) {
                                backupFile = new File(dataDir, "logReport.bak");
                            }
                            restoring = backupFile.exists();
                            if (restoring) {
                                FileInputStream fis = new FileInputStream(backupFile);
                                InputStreamReader reader = new InputStreamReader(fis);
                                BufferedReader buffered = new BufferedReader(reader);
                                JsonReader jsonReader = new JsonReader(buffered);
                                // This first parse only tests that the file yields a
                                // UserPreferences; legacyFormat picks which Gson setup is used.
                                Gson gson = settingsActivity.legacyFormat
                                        ? UserPreferences.createGson()
                                        : UserPreferences.createIncludingGson();
                                Type prefType = UserPreferences.class;
                                TypeToken tt = TypeToken.get(prefType);
                                UserPreferences importedPreferences = (UserPreferences) gson.fromJson(jsonReader, tt);
                                jsonReader.close();
                                fis.close();
                                // A non-null parse triggers the actual load from a second stream
                                // over the same file and posts BackupCallback 1 through arg1's
                                // Handler.
                                if (importedPreferences != null) {
                                    FileInputStream fis2 = new FileInputStream(backupFile);
                                    UserPreferences.loadFromStream(
                                            settingsActivity.getApplicationContext(), fis2);
                                    Handler uiHandler = (Handler) arg1;
                                    uiHandler.post(new BackupCallback(this, 1));
                                }
                                UserPreferences prefs =
                                        UserPreferences.getInstance(settingsActivity.getApplicationContext());
                                // Legacy imports only pass several named fields to setStringField
                                // with null and skip the profile and flag handling of the other
                                // branch.
                                if (settingsActivity.legacyFormat) {
                                    String stringA = AppConstants.getStringA();
                                    CommonHelper.setStringField(prefs, stringA, null);
                                    String stringB = AppConstants.getStringB();
                                    CommonHelper.setStringField(prefs, stringB, null);
                                    byte[] emptyA = new byte[]{};
                                    CommonHelper.setStringField(prefs, new String(emptyA), null);
                                    byte[] emptyB = new byte[]{};
                                    CommonHelper.setStringField(prefs, new String(emptyB), null);
                                    String emptyKeyK = AppConstants.getEmptyK();
                                    CommonHelper.setStringField(prefs, emptyKeyK, null);
                                    String emptyKeyL = AppConstants.getEmptyJ();
                                    CommonHelper.setStringField(prefs, emptyKeyL, null);
                                } else {
                                    ArrayList profiles = prefs.getProfiles(true);
                                    int profileCount = profiles.size();
                                    // Zero or one profile drops the profile list; with two or
                                    // more, each profile's auth key is overwritten with an empty
                                    // string.
                                    if (profileCount <= 1) {
                                        prefs.setProfiles(null);
                                        profiles = null;
                                    } else {
                                        for (Object pref : profiles) {
                                            ((UserPreferences) pref).setMiBandAuthKey("");
                                        }
                                    }
                                    // These flags are reset after every non-legacy import, and the
                                    // main preferences reach the importer before any profile does.
                                    prefs.clearJustInstalledCheckBackup();
                                    prefs.setUserConfirmedMIUIHelp(false);
                                    prefs.setUserConfirmedPowerSaving(false);
                                    prefs.setPhoneBluetooth42(false);
                                    store.onImported(prefs);
                                    // profiles are saved only when they all share the first profile's MAC
                                    if (profiles != null && profiles.size() != 0) {
                                        UserPreferences first = (UserPreferences) profiles.get(0);
                                        String firstMac = first.getMiBandMacUpper();
                                        // For example, with three profiles whose MACs are A, A, B,
                                        // this loop breaks at the third and no profile reaches
                                        // onImported.
                                        Iterator iterator = profiles.iterator();
                                        while (true) {
                                            if (!iterator.hasNext()) {
                                                Iterator saveIter = profiles.iterator();
                                                while (saveIter.hasNext()) {
                                                    Object item = saveIter.next();
                                                    UserPreferences pref = (UserPreferences) item;
                                                    store.onImported(pref);
                                                }
                                                break;
                                            } else {
                                                Object pref = iterator.next();
                                                UserPreferences p = (UserPreferences) pref;
                                                String mac = p.getMiBandMacUpper();
                                                if (!mac.equals(firstMac)) {
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // A null id is replaced and stored first so equals cannot
                                    // fail; if it differs from the current device info, both
                                    // ignore-notification screen options are turned off.
                                    String cached = store.accountId;
                                    if (cached == null) {
                                        store.accountId = "";
                                        cached = "";
                                    }
                                    String device = CommonHelper.getDeviceInfo();
                                    if (!cached.equals(device)) {
                                        prefs.setIgnoreNotificationsScreenOn(false);
                                        prefs.setIgnoreNotificationsScreenUnlocked(false);
                                    }
                                }
                                // Failures in this block are swallowed so saving still happens;
                                // checkSelfPermission returns 0 only when granted, so any other
                                // value turns calendar use off.
                                try {
                                    SyncThrottle syncThrottle = SyncThrottle.getInstance();
                                    syncThrottle.getClass();
                                    Context ctx = settingsActivity;
                                    int granted = ContextCompat.checkSelfPermission(
                                            ctx, Manifest.permission.READ_CALENDAR);
                                    if (granted != 0) {
                                        prefs.setCalendarsAndroid(false);
                                    }
                                    BackupManager backupManager = BackupManager.INSTANCE;
                                    backupManager.getClass();
                                    Context ctx2 = settingsActivity;
                                    GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(ctx2);
                                    // With no last signed-in Google account, Drive backup is
                                    // switched off.
                                    if (account == null) {
                                        prefs.setEnableBackupGDrive2(false);
                                    }
                                } catch (Exception e) {
                                }
                                // Saving comes before the backup file is deleted, so a save that
                                // throws leaves the file in place.
                                Context ctx3 = settingsActivity.getApplicationContext();
                                prefs.savePreferences(ctx3);
                                backupFile.delete();
                                Context ctx4 = settingsActivity.getApplicationContext();
                                Intent intent = ProfileHelper.buildProfilesIntent(prefs);
                                prefs.runWithIntent(ctx4, intent);
                            }
                            AlexaAccount.instance.refresh(
                                    settingsActivity.getApplicationContext(), true, false, null);
                        }
                        // The cache directory goes to deleteRecursive after any successful result,
                        // then BackupCallback 2 runs on the UI thread; an unsuccessful result runs
                        // only BackupCallback 0.
                        FileCopier.deleteRecursive(dataDir);
                        settingsActivity.runOnUiThread(new BackupCallback(this, 2));
                        return;
                    }
                    settingsActivity.runOnUiThread(new BackupCallback(this, 0));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            default: {
                Intent data = (Intent) result;
                Boolean ok = (Boolean) resultCode;
                AppCompatActivity activity = (AppCompatActivity) this.arg2;
                ProgressDialog dlg = (ProgressDialog) arg1;
                Runnable onResult = (Runnable) arg3;
                // The dialog, flag, data, activity and runnable are handed unchanged to a
                // BackgroundActionRunnable run through runOnActivityUiSafe.
                UiUtils.runOnActivityUiSafe(activity, new BackgroundActionRunnable(dlg, ok, data, activity, onResult));
            }
        }
    }
}
