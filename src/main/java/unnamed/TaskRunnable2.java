/*
 * Bundles many unrelated callbacks into one Runnable: kind picks a branch of run, and target and
 * payload are cast to whatever that branch expects, so the creating code must pass matching
 * objects or run fails with a ClassCastException. Several branches chain. Kind 26 unpacks and
 * decrypts an archive, then hands a kind-25 task holding the result to ViewUtils2.runOnUi. Kind 25
 * either returns the result to a calling activity or builds a kind-24 task that broadcasts it, and
 * both later tasks reach the activity through the target fields of the earlier tasks. Other
 * branches update the watchface upload screen, store an auth key or forward results to listeners.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.identity.auth.device.AuthError;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.Watchface;
import com.mc.miband1.tile.AODTileService;
import com.mc.miband1.ui.ai.AiSettingsActivity;
import com.mc.miband1.ui.settings.AuthKeyActivity;
import com.mc.miband1.ui.settings.AuthKeyZeppOfflineActivity;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;
import com.mc.miband1.ui.watchfaces.WatchfacesList11Activity;
import com.mc.miband1.ui.welcome.WelcomeActivity;

import java.util.Collections;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public final class TaskRunnable2 implements Runnable {
    /**
     * Selects the branch in run; a value with no matching case, such as 1 or 3, makes run return
     * without doing anything.
     */
    public final int kind;
    public final Object payload;
    /**
     * For kinds 24 and 25 this is the previous task in the 26-25-24 chain rather than an activity.
     */
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // A missing extra yields 0, which is still passed on to updateTile.
                final int intExtra = ((Intent) this.payload).getIntExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", 0);
                // The tile service is held by the UiActionHandler passed as target.
                final AODTileService service = (AODTileService) ((UiActionHandler) this.target).target;
                final int status = AODTileService.tileStatus;
                service.updateTile(intExtra);
                return;
            }
            case 2: {
                Context context = (Context) this.payload;
                AuthError authError = (AuthError) this.target;
                // Here the context comes in payload and the error in target.
                Toast.makeText(context, authError.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            case 7: {
                // Forwards the exception from payload, unchanged, to the error callback of the
                // PingTask's owner.
                ErrorCallback callbackHolder = ((PingTask) this.target).owner.callback;
                Exception exception = (Exception) this.payload;
                callbackHolder.onError(exception);
                return;
            }
            case 9: {
                Watchface watchface = ((AmazfitWatchfaceUploadActivity) this.target).watchface;
                // Nothing is loaded while the activity has no watchface; otherwise the
                // ProgressCallback receives kind 1, this task and the progress dialog from
                // payload.
                if (watchface != null) {
                    WatchfaceLoader.load(watchface, new ProgressCallback(1, this, (ProgressDialog) this.payload));
                }
                return;
            }
            case 11: {
                AmazfitWatchfaceUploadActivity activity = (AmazfitWatchfaceUploadActivity) this.target;
                // Marks the chosen file as valid and enables the start button before the optional
                // follow-up runs; a null payload skips the follow-up.
                activity.startUpdateButton.setEnabled(true);
                activity.setStatusText(activity.getString(R.string.wathface_valid_file));
                Runnable callback = (Runnable) this.payload;
                if (callback != null) {
                    callback.run();
                }
                return;
            }
            case 12: {
                AmazfitWatchfaceUploadActivity activity = (AmazfitWatchfaceUploadActivity) this.target;
                // Does nothing once the activity is finishing or destroyed, so no dialog or toast
                // is raised for a closing screen.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    // An InvalidFileException only raises an alert and leaves the button as it
                    // was; any other exception disables the button, sets the status text and shows
                    // a toast.
                    if ((Exception) this.payload instanceof InvalidFileException) {
                        new MaterialAlertDialogBuilder(activity).setTitle(activity.getString(R.string.firmware_invalid_file))
                                .setMessage(activity.getString(R.string.firmware_invalid_file_text))
                                .setPositiveButton(activity.getString(android.R.string.ok), new DialogClickListener(3)).show();
                    } else {
                        activity.startUpdateButton.setEnabled(false);
                        activity.setStatusText(activity.getString(R.string.firmware_invalid_file));
                        Toast.makeText(activity, activity.getString(R.string.firmware_invalid_file), Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
            case 13:
                ((ResultCallback3) this.payload).onResult((Watchface) this.target);
                return;
            case 14: {
                // Fills the language, author, source and uploaded rows from the watchface's
                // metadata JSON and copies the values into the watchface; getString throws when a
                // key is missing, so the catch below stops at that row and later rows stay
                // unfilled.
                final JSONObject jSONObject = (JSONObject) this.payload;
                final AmazfitWatchfaceUploadActivity b = ((UploadHolder) this.target).activity;
                try {
                    final UserPreferences instance = UserPreferences.getInstance(b.getApplicationContext());
                    if (b.reportAbuseItem != null) {
                        b.reportAbuseItem.setVisible(true);
                    }
                    // b2 is true only for a watchface already in the user's saved list whose store
                    // value is 0; it adds the tap_to_edit line and is passed to the click
                    // listeners, so store 1 leaves it false.
                    final boolean b2 = instance.getWatchfaces().contains(b.watchface) && jSONObject.getInt("store") == 0;
                    // Fallback text for empty author, source and uploaded values: the first
                    // zenmode_array entry, or "Not set" when that array is empty.
                    String string = "Not set";
                    final String[] stringArray = b.getResources().getStringArray(R.array.zenmode_array);
                    if (stringArray != null && stringArray.length > 0) {
                        string = stringArray[0];
                    }
                    String language = jSONObject.getString("lang");
                    // An empty language falls back to the multi_language string instead of the
                    // fallback text above.
                    if (TextUtils.isEmpty(language)) {
                        language = b.getString(R.string.multi_language);
                    }
                    b.watchface.setLanguage(language);
                    final String languageText = b2 ? language + "\n" + b.getString(R.string.tap_to_edit) : language;
                    DialogUtils.setViewVisibility(0, b.findViewById(R.id.relativeWatchfaceLanguage));
                    ((TextView) b.findViewById(R.id.textViewWatchfaceLanguageValue)).setText(languageText);
                    b.findViewById(R.id.relativeWatchfaceLanguage).setOnClickListener(new LanguageClickListener(this, b2, 0));
                    // An empty author falls back to the text chosen above; unlike language and
                    // source, the author row never gets the tap_to_edit line.
                    String optString = jSONObject.getString(CommonHelper.resolveKey(""));
                    if (TextUtils.isEmpty(optString)) {
                        optString = string;
                    }
                    b.watchface.setAuthor(optString);
                    b.author = optString;
                    if (b2) {
                        String constant = Constants.value;
                    }
                    DialogUtils.setViewVisibility(0, b.findViewById(R.id.relativeWatchfaceAuthor));
                    ((TextView) b.findViewById(R.id.textViewWatchfaceAuthorValue)).setText(optString);
                    if (b2) {
                        String constant = Constants.value;
                    }
                    final String source = jSONObject.getString(CommonHelper.resolveKey(""));
                    String s5;
                    if (TextUtils.isEmpty(source)) {
                        s5 = string;
                    } else {
                        s5 = source;
                    }
                    b.watchface.setSource(s5);
                    b.watchfaceSource = s5;
                    String s = s5;
                    if (b2) {
                        s = s5 + "\n" + b.getString(R.string.tap_to_edit);
                    }
                    DialogUtils.setViewVisibility(0, b.findViewById(R.id.relativeWatchfaceSource));
                    final TextView textView5 = (TextView) b.findViewById(R.id.textViewSource);
                    textView5.setText(s);
                    // The click handler is attached only when the raw JSON source, not the
                    // fallback text, is exactly "Official".
                    if (source.equals("Official")) {
                        textView5.setOnClickListener(new ClickHandler(this, 3));
                    }
                    b.findViewById(R.id.relativeWatchfaceSource).setOnClickListener(new LanguageClickListener(this, b2, 1));
                    // The uploaded row gets no click listener and no tap_to_edit line.
                    String s6 = jSONObject.getString("uploaded");
                    if (TextUtils.isEmpty(s6)) {
                        s6 = string;
                    }
                    b.watchface.setUploaded(s6);
                    DialogUtils.setViewVisibility(0, b.findViewById(R.id.relativeWatchfaceUploaded));
                    ((TextView) b.findViewById(R.id.textViewWatchfaceUploadedValue)).setText(s6);
                    if (b.refreshPreviewItem != null) {
                        // The refresh item is shown only when the watchface has an extra action.
                        b.refreshPreviewItem.setVisible(b.watchface.hasExtraAction());
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }
            case 17: {
                AmazfitWatchfaceUploadActivity activity = (AmazfitWatchfaceUploadActivity) this.target;
                String path = (String) this.payload;
                int state = AmazfitWatchfaceUploadActivity.defaultCode;
                UserPreferences.getInstance(activity.getApplicationContext());
                String constant = Constants.value;
                // Author and source are cleared before the file at path is fetched, so values from
                // an earlier file do not carry over.
                activity.watchfaceSource = null;
                activity.author = null;
                activity.fetchWatchfaceFile(path, "", false, null, null);
                return;
            }
            case 18: {
                final ActionRequest actionRequest = (ActionRequest) this.payload;
                // The result is read once and passed to whichever listener call the request type
                // selects: 0 saves, 1 deletes all, and any other value, such as 2, saves without
                // conflict.
                final ResultData2 a = ((ResultProvider) this.target).getResult();
                switch (actionRequest.type) {
                    case 0:
                        actionRequest.listener.save(actionRequest.key, a);
                        return;
                    case 1:
                        actionRequest.listener.deleteAll(actionRequest.key, a);
                        return;
                    default:
                        actionRequest.listener.saveWithoutConflict(actionRequest.key, a);
                        return;
                }
            }
            case 21: {
                Activity activity = (Activity) this.payload;
                // The list screen opens only while the activity is alive; it receives type 1 and
                // the list from target, and its answer returns to this activity under request code
                // 10078.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    final Intent intent = CommonHelper.createIntent(activity, WatchfacesList11Activity.class);
                    intent.putExtra("type", 1);
                    intent.putParcelableArrayListExtra("data", (ArrayList) this.target);
                    activity.startActivityForResult(intent, 10078);
                    return;
                }
                return;
            }
            case 23: {
                final AuthKeyClickHandler clickHandler = (AuthKeyClickHandler) this.target;
                final AuthKeyActivity activity = clickHandler.activity;
                UserPreferences instance2 = UserPreferences.getInstance(activity.getApplicationContext());
                String authKey = (String) this.payload;
                // Sets the key on the main preferences and also on each stored profile whose MAC
                // matches the main one, so every profile for that band gets the same key.
                instance2.setMiBandAuthKey(authKey);
                for (UserPreferences preferences : (ArrayList<UserPreferences>) instance2.getProfiles(false)) {
                    if (preferences.getMiBandMacUpper().equals(instance2.getMiBandMacUpper())) {
                        preferences.setMiBandAuthKey(authKey);
                    }
                }
                // Preferences are saved before the broadcast carrying completePairingInit is sent
                // and before the activity finishes.
                instance2.savePreferences(activity.getApplicationContext());
                Intent intent = CommonHelper.createActionIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
                intent.putExtra("completePairingInit", true);
                CommonHelper.broadcast(activity, intent);
                activity.finish();
                return;
            }
            case 24: {
                final Intent intent = CommonHelper.createActionIntent("728b7099-3417-4c54-afce-9ea33971364a");
                intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", (OfflineAuthResult) this.payload);
                // this.target is the kind-25 task, whose target is the kind-26 task, whose target
                // is the activity.
                TaskRunnable2 loadTask = (TaskRunnable2) ((TaskRunnable2) this.target).target;
                CommonHelper.broadcast(((AuthKeyZeppOfflineActivity) loadTask.target).getApplicationContext(), intent);
                ((AuthKeyZeppOfflineActivity) loadTask.target).finish();
                return;
            }
            case 25: {
                final OfflineAuthResult offlineAuthResult2 = (OfflineAuthResult) this.payload;
                // Reaches the activity through the kind-26 task that created this one.
                AuthKeyZeppOfflineActivity offlineActivity = (AuthKeyZeppOfflineActivity) ((TaskRunnable2) this.target).target;
                Dialog dialog = offlineActivity.loadingDialog;
                // The loading dialog is dismissed first, whatever the outcome.
                if (dialog != null && dialog.isShowing()) {
                    offlineActivity.loadingDialog.dismiss();
                }
                // A null result means extraction failed or produced no files; only a toast is
                // shown and the activity stays open.
                if (offlineAuthResult2 == null) {
                    Toast.makeText(offlineActivity, offlineActivity.getString(R.string.failed), Toast.LENGTH_LONG).show();
                    return;
                }
                // Without a calling activity, the result is broadcast by a kind-24 task; when the
                // welcome screen is not resumed, that task is first handed to an alert through
                // RunnableDispatcher, otherwise it runs at once.
                if (offlineActivity.getCallingActivity() == null) {
                    TaskRunnable2 finishTask = new TaskRunnable2(24, this, offlineAuthResult2);
                    if (!WelcomeActivity.activityResumed) {
                        DialogUtils.showAlert(offlineActivity, offlineActivity.getString(R.string.notice_alert_title), offlineActivity.getString(R.string.welcome_offline_not_pairing), new RunnableDispatcher(finishTask, 2));
                        return;
                    }
                    finishTask.run();
                    return;
                }
                else {
                    // The activity was started for a result: the result goes back to the caller in
                    // the intent extra, and no broadcast is sent.
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", offlineAuthResult2);
                    offlineActivity.setResult(Activity.RESULT_OK, resultIntent);
                    offlineActivity.finish();
                    return;
                }
            }
            case 26: {
                final AuthKeyZeppOfflineActivity activity2 = (AuthKeyZeppOfflineActivity) this.target;
                final Uri uri = (Uri) this.payload;
                final File extractDir = new File(activity2.getCacheDir(), "d1c9f3be-b8ae-487e-85f6-17758555d8db");
                // Both work folders are cleared before use and again afterwards, so files from an
                // earlier run cannot mix in and none stay in the cache.
                ZipExtractor.clear(extractDir);
                final File decryptedDir = new File(activity2.getCacheDir(), "7a937b5d-2cee-4967-8845-8483949a25a3");
                ZipExtractor.clear(decryptedDir);
                OfflineAuthResult offlineAuthResult3 = null;
                // Extract the archive, decrypt each entry and collect the items of the decrypted files.
                try {
                    final InputStream openInputStream = activity2.getContentResolver().openInputStream(uri);
                    final ZipInputStream zipInputStream = new ZipInputStream(openInputStream);
                    final String keyText = new String(new byte[0]);
                    final String ivText = new String(new byte[0]);
                    final String skipMarker = new String(new byte[0]);
                    while (true) {
                        final ZipEntry nextEntry = zipInputStream.getNextEntry();
                        if (nextEntry == null) {
                            break;
                        }
                        final String name = nextEntry.getName();
                        final File extracted = new File(extractDir, name);
                        final File decrypted = new File(decryptedDir, name);
                        // An entry whose canonical path falls outside the extraction folder, for
                        // example a name starting with ../, is rejected; the exception lands in
                        // the catch below and the result becomes null.
                        if (!extracted.getCanonicalPath().startsWith(extractDir.getCanonicalPath())) {
                            throw new SecurityException("Illegal zip entry path: " + name);
                        }
                        if (!nextEntry.isDirectory()) {
                            // Entries whose lower-cased name contains skipMarker are neither
                            // written nor decrypted.
                            if (name.toLowerCase().contains(skipMarker)) {
                                continue;
                            }
                            // try-with-resources closes the copy before FileCipher.decrypt reads
                            // it; the loop copies 4096 bytes at a time until read returns -1 at
                            // the end of the entry.
                            try (final FileOutputStream fileOutputStream = new FileOutputStream(extracted)) {
                                final byte[] buffer = new byte[4096];
                                while (true) {
                                    final int read = zipInputStream.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    fileOutputStream.write(buffer, 0, read);
                                }
                            }
                            // Each decrypted file keeps the entry's name inside the second folder.
                            FileCipher.decrypt(extracted, decrypted, keyText, ivText);
                        }
                        zipInputStream.closeEntry();
                    }
                    zipInputStream.close();
                    // Only files in the decrypted folder count; if none exist, the result stays
                    // null and kind 25 reports a failure.
                    final File[] listFiles = decryptedDir.listFiles();
                    if (listFiles != null && listFiles.length > 0) {
                        // Files are ordered by MultiComparator(2), and the combined item list is
                        // reversed at the end: sorted file A with a1, a2 and file B with b1 give
                        // b1, a2, a1.
                        Arrays.sort(listFiles, new MultiComparator(2));
                        offlineAuthResult3 = new OfflineAuthResult();
                        // Status 1004 is set as soon as one decrypted file exists, even if none of
                        // the files yields any items.
                        offlineAuthResult3.status = 1004;
                        for (final File file2 : listFiles) {
                            if (file2.isFile()) {
                                final List items = ZipReader.read(file2).items;
                                if (items.isEmpty()) {
                                    continue;
                                }
                                for (ZipItem item : (List<ZipItem>) items) {
                                    offlineAuthResult3.addItem(item);
                                }
                            }
                        }
                        Collections.reverse(offlineAuthResult3.items);
                    }
                }
                catch (Exception ex2) {
                    // Any failure, including a rejected entry path, discards the partial result.
                    ex2.printStackTrace();
                    offlineAuthResult3 = null;
                }
                ZipExtractor.clear(extractDir);
                ZipExtractor.clear(decryptedDir);
                // The result, or null, goes into a kind-25 task with this task as its target,
                // which ViewUtils2.runOnUi receives together with the activity.
                ViewUtils2.runOnUi(activity2, new TaskRunnable2(25, this, offlineAuthResult3));
                return;
            }
        }
    }

    /**
     * target and payload are stored as given; their types depend on kind.
     */
    public TaskRunnable2(final int kind, final Object target, final Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Same assignments as the other constructor; Java picks this overload when the target's static
     * type is Serializable.
     */
    public TaskRunnable2(final int kind, final Serializable target, final Object payload) {
        super();
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }
}
