/*
 * Holds a case number and two untyped objects, and run() casts them to the types that case needs
 * and does one short UI or data step. The steps include filling a chart, posting a steps average,
 * showing the keyboard, forwarding clicks, showing toasts or snackbars, filling profile fields
 * from raw bytes, and assembling a firmware zip. Nothing checks that an id matches its objects, so
 * a mismatch throws from the cast. Some cases create further UiTask objects whose owner is this
 * one, so cases 14 and 23 reach their activity through owner.owner. Case 15 also posts its
 * follow-up steps onto the Handler it was given.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.ui.main10.health.StepsActivity;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.settings.UserProfileActivity;
import com.mc.miband1.ui.tools.TriggersActivity;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;
import com.mc.miband1.ui.watchfaces.WatchfacesActivity;
import com.mc.miband1.ui.watchfaces.WatchfacesList11Activity;
import com.mc.miband1.widget.StepsWidget;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

/**
 * Runnable that performs one of several small tasks, selected by caseId,
 * on the given owner and payload objects.
 */
public final class UiTask implements Runnable {
    public final int caseId;
    public final Object owner;
    public final Object payload;

    /**
     * The KeyEvent.Callback becomes payload and obj becomes owner, so the arguments are stored in
     * the reverse of their order here.
     */
    public UiTask(KeyEvent.Callback keycallback, Object obj, int id) {
        this.caseId = id;
        this.payload = keycallback;
        this.owner = obj;
    }

    /**
     * Unlike the other constructor, the id comes first, then owner, then payload.
     */
    public UiTask(int i, Object someObj, Object somePayload) {
        this.caseId = i;
        this.payload = somePayload;
        this.owner = someObj;
    }

    @Override
    public final void run() {
        int id = this.caseId;
        // i carries the steps average for case 1 and stays 0 when averaging is off.
        int i = 0;
        switch (id) {
            case 0:
                CombinedChart chart = (CombinedChart) this.payload;
                chart.setData((CombinedData) this.owner);
                // fitScreen resets any zoom before the chart, hidden until now, is made visible
                // with its new data.
                chart.fitScreen();
                chart.setVisibility(View.VISIBLE);
                chart.invalidate();
                return;
            case 1:
                Context context = (Context) this.payload;
                UserPreferences instance = UserPreferences.getInstance(context);
                int batteryLevel = BatteryInfo.getInstance().getBatteryLevel(context, true, true);
                if (instance.isStepsAverageEnabled()) {
                    Bundle params = new Bundle();
                    // The query covers 7 days, starting at the day that CommonHelper.addDays(-1,
                    // now) yields.
                    params.putLong("startDay", CommonHelper.addDays(-1, System.currentTimeMillis()));
                    params.putInt("days", 7);
                    ArrayList stepsList = ContentProviderDB.parseList(
                            DataSyncReceiver.queryWithRetry(context, "c571859b-e078-479b-996b-d199e4ce6841", params),
                            StepsData.class);
                    StepsHelper.getInstance().getClass();
                    // The average, or 0, and the battery level are then posted to the owner
                    // holder's mainHandler through StepsDataPoster, so the holder is updated on
                    // that handler's thread.
                    i = StepsHelper.averageSteps(stepsList).getSteps();
                }
                ((HomeAdapter.BaseHolder) this.owner).mainHandler.post(new StepsDataPoster(this, i, batteryLevel, 3));
                return;
            case 2:
                StepsActivity stepsActivity = (StepsActivity) this.owner;
                ((SettingsOwner) stepsActivity.pageFragment).setStepsData((StepsData) this.payload, true);
                return;
            case 3:
                ((EditText) this.payload).requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) ((InputHostView) this.owner).getContext().getSystemService("input_method");
                if (inputMethodManager != null) {
                    // Flag 2 is InputMethodManager.SHOW_FORCED. Because this toggles, a keyboard
                    // that is already showing is hidden instead.
                    inputMethodManager.toggleSoftInput(2, 0);
                    return;
                }
                return;
            case 4:
                // Both flags are cleared before the refresh, so a second post of this task finds
                // isLoading false and does nothing.
                if (StepsWidget.isLoading) {
                    StepsWidget.isLoading = false;
                    StepsWidget.isSyncing = false;
                    ((StepsWidget) this.owner).refresh((Context) this.payload);
                    return;
                }
                return;
            case 5:
                PreferenceStore.INSTANCE.getClass();
                // The stored flag is set first, and then the warning container in the holder's
                // item view is hidden.
                PreferenceStore.setFlag((Context) this.payload, "247ab89e-d9b2-4ffd-bd12-d79f7cd0a906", true);
                ((StressCardHolder) this.owner).itemView.findViewById(R.id.containerOfficialAppWarning).setVisibility(View.GONE);
                return;
            // Case 6 (an image loader's dispatcher internals, which nothing in the app creates)
            // was dropped.
            case 7:
                NotificationHelper3 notificationHelper3 = (NotificationHelper3) ((DispatchRunnable2) this.owner).data3;
                BaseActivity2 baseActivity = (BaseActivity2) this.payload;
                int languageAvailable = notificationHelper3.textToSpeech.isLanguageAvailable(UiUtils.applyLanguageLocale(baseActivity));
                // TextToSpeech reports -1 for missing language data and -2 for an unsupported
                // language; both lead to the notice.
                if (languageAvailable == -1 || languageAvailable == -2) {
                    NotificationHelper3.notifyLanguageUnavailable(baseActivity);
                }
                return;
            case 8:
                // Any exception from the click handler is logged and otherwise dropped.
                try {
                    ((ToolbarController) this.owner).handleClick((View) this.payload);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 9:
                ((SettingsController) this.owner).controller.handleClick((View) this.payload);
                return;
            case 10:
                ((StatisticsLoadCallback) this.owner).viewModel.handleClick((View) this.payload);
                return;
            case 11:
                ((AlarmController) this.owner).controller.handleClick((View) this.payload);
                return;
            case 12:
                // 10039 is the request code that the activity's result handler will see for the
                // picked document.
                CommonHelper.openDocumentPicker((TriggersActivity) this.owner, (Uri) this.payload, 10039);
                return;
            case 13:
                UpdateFirmwareActivity updateFirmwareActivity = (UpdateFirmwareActivity) ((ActionClickListener5) this.owner).host;
                // The scroll view animates from the top, scrollY 0, down to the button's Y
                // position over 1000 ms.
                ObjectAnimator.ofInt(updateFirmwareActivity.findViewById(R.id.scrollViewMain), "scrollY", 0, (int) ((Button) this.payload).getY()).setDuration(1000L).start();
                return;
            case 14:
                ProgressDialog[] progressDialogs = (ProgressDialog[]) this.payload;
                UpdateFirmwareActivity updateFirmwareActivity2 = (UpdateFirmwareActivity) ((UiTask) this.owner).owner;
                // This runs on the handler that case 15 posted to. It fills slot 0 of the shared
                // array, so later ProgressTick posts on that handler can reach the dialog.
                progressDialogs[0] = new ProgressDialog(updateFirmwareActivity2);
                progressDialogs[0].setIndeterminate(false);
                progressDialogs[0].setMax(100);
                progressDialogs[0].setProgress(0);
                progressDialogs[0].setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialogs[0].setTitle(updateFirmwareActivity2.getString(R.string.new_app_downloading));
                progressDialogs[0].setMessage(updateFirmwareActivity2.getString(R.string.main_deleting_wait));
                progressDialogs[0].show();
                return;
            case 15:
                Handler handler = (Handler) this.payload;
                // A one-element array lets this worker code share a dialog that only case 14
                // creates, later, on the handler's thread.
                ProgressDialog[] dialogs = new ProgressDialog[1];
                UpdateFirmwareActivity updateFirmwareActivity3 = (UpdateFirmwareActivity) this.owner;
                File cacheDir = updateFirmwareActivity3.getCacheDir();
                File file = new File(cacheDir, "firmware.zip");
                // An older firmware.zip is removed first, so the stream below starts an empty
                // archive.
                if (file.exists()) {
                    file.delete();
                }
                // Handler posts run in order, so this dialog exists before any ProgressTick below
                // runs.
                handler.post(new UiTask(14, this, dialogs));
                FileOutputStream fileOutputStream = null;
                ZipOutputStream zipOutputStream = null;
                try {
                    JSONObject jsonObject = new JSONObject((String) null);
                    String firmwareUrl = jsonObject.getString("fU");
                    String resourcesUrl = jsonObject.getString("rU");
                    String fontUrl = jsonObject.getString("oU");
                    File cacheDir2 = updateFirmwareActivity3.getCacheDir();
                    File file2 = new File(cacheDir2, "firmware.bin");
                    fileOutputStream = new FileOutputStream(file);
                    zipOutputStream = new ZipOutputStream(new BufferedOutputStream(fileOutputStream));
                    // The activity's 2048-byte buffer is set before any addFileToZip call.
                    updateFirmwareActivity3.buffer = new byte[2048];
                    // Each of the three stages is skipped when its URL string is empty. Otherwise
                    // firmware.bin is deleted, downloaded again and stored in the zip under that
                    // stage's entry name, so one temporary file serves all three.
                    if (!TextUtils.isEmpty(firmwareUrl)) {
                        if (file2.exists()) {
                            file2.delete();
                        }
                        UpdateFirmwareActivity.downloadToFile(file2, firmwareUrl);
                        updateFirmwareActivity3.addFileToZip(zipOutputStream, file2, "firmware.fw");
                    }
                    // A progress tick is posted after every stage, 0, 1 and 2, even when that
                    // stage was skipped.
                    handler.post(new ProgressTick(dialogs, 0));
                    if (!TextUtils.isEmpty(resourcesUrl)) {
                        if (file2.exists()) {
                            file2.delete();
                        }
                        UpdateFirmwareActivity.downloadToFile(file2, resourcesUrl);
                        updateFirmwareActivity3.addFileToZip(zipOutputStream, file2, "resources.res");
                    }
                    handler.post(new ProgressTick(dialogs, 1));
                    if (!TextUtils.isEmpty(fontUrl)) {
                        if (file2.exists()) {
                            file2.delete();
                        }
                        UpdateFirmwareActivity.downloadToFile(file2, fontUrl);
                        updateFirmwareActivity3.addFileToZip(zipOutputStream, file2, "font.ft");
                    }
                    handler.post(new ProgressTick(dialogs, 2));
                    zipOutputStream.close();
                } catch (Exception exc) {
                    // On any failure both streams are closed quietly, the partial zip is deleted
                    // and TargetActionTask 17 is posted.
                    exc.printStackTrace();
                    SharedHelpers.closeQuietly(zipOutputStream);
                    SharedHelpers.closeQuietly(fileOutputStream);
                    file.delete();
                    handler.post(new TargetActionTask(this, 17));
                }
                // This final post happens on both the success path and the failure path, and
                // passes the dialog array and the zip file.
                handler.post(new DispatchRunnable2(5, this, dialogs, file));
                return;
            case 16:
                UpdateFirmwareActivity updateFirmwareActivity4 = (UpdateFirmwareActivity) ((MultiCallbackHandler) this.owner).function;
                // Nothing is shown once the activity is finishing or destroyed.
                if (updateFirmwareActivity4.isFinishing() || updateFirmwareActivity4.isDestroyed()) {
                    return;
                }
                if (updateFirmwareActivity4.progressDialog.isShowing()) {
                    updateFirmwareActivity4.progressDialog.dismiss();
                }
                // The toast adds the IOException's message after a fixed line.
                Toast.makeText(updateFirmwareActivity4, "Unable to download file, please download manually\n" + ((IOException) this.payload).getMessage(), Toast.LENGTH_LONG).show();
                return;
            case 17:
                UserProfileActivity userProfileActivity = (UserProfileActivity) ((DispatchReceiver) this.owner).target;
                byte[] data = (byte[]) this.payload;
                boolean gender;
                int age;
                byte birthMonth;
                int height;
                int weight;
                // Two byte layouts are read. For the isMiBand6 layout, gender is byte 7, birth
                // month byte 5 and height byte 8, and age is the current year minus byte 3.
                if (UserPreferences.getInstance(userProfileActivity.getApplicationContext()).isMiBand6()) {
                    CommonHelper.readUnsignedInt32AtOffset(12, data);
                    gender = data[7] == 1;
                    age = Calendar.getInstance().get(1) - data[3];
                    birthMonth = data[5];
                    height = data[8] & 255;
                    // Weight is the unsigned 2-byte value at offset 10 divided by 200, so a raw
                    // 14000 gives 70.
                    weight = CommonHelper.readUnsignedIntN(10, 2, data) / 200;
                } else {
                    CommonHelper.readUnsignedInt32AtOffset(0, data);
                    gender = data[4] == 1;
                    age = Calendar.getInstance().get(1) - data[5];
                    height = data[6] & 255;
                    // In the other layout, height and weight are single bytes masked to 0–255, so
                    // a stored -76 reads as 180. Birth month is 0.
                    weight = data[7] & 255;
                    birthMonth = 0;
                }
                UserPreferences instance2 = UserPreferences.getInstance(userProfileActivity.getApplicationContext());
                instance2.setGender(gender);
                instance2.setAge(age);
                instance2.setBirthMonth(birthMonth);
                // The pickers are set up from the saved gender, age and month before the text
                // fields are filled. Both unit spinners then go to index 0 without animation.
                userProfileActivity.setupPickers();
                ((EditText) userProfileActivity.findViewById(R.id.editTextHeight)).setText(String.valueOf(height));
                ((Spinner) userProfileActivity.findViewById(R.id.spinnerHeightUnit)).setSelection(0, false);
                ((EditText) userProfileActivity.findViewById(R.id.editTextWeight)).setText(String.valueOf(weight));
                ((Spinner) userProfileActivity.findViewById(R.id.spinnerWeightUnit)).setSelection(0, false);
                return;
            case 18:
                ((Spinner) this.payload).setOnItemSelectedListener((AdapterView.OnItemSelectedListener) this.owner);
                return;
            case 19:
                Context context2 = (SettingsActivity) this.payload;
                // The toast shows the failed string with the exception's message on a second line.
                Toast.makeText(context2, context2.getString(R.string.failed) + "\n" + ((Exception) this.owner).getMessage(), Toast.LENGTH_LONG).show();
                return;
            case 20:
                DriveService driveService = ((BackupManager) this.owner).driveService;
                String fileId = (String) this.payload;
                driveService.getClass();
                try {
                    // Any exception from the Drive delete is printed and the task simply ends.
                    driveService.delete(fileId);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 21:
                MapHolder mapHolder = ((MapFragmentHolder) this.owner).mapHolder;
                // The marker returned by addMarker is kept in markers, so the holder keeps every
                // marker it added; case 22 does the same.
                mapHolder.markers.add(mapHolder.map.addMarker((MarkerOptions) this.payload));
                return;
            case 22:
                MapHolder mapHolder2 = ((MapFragmentHolder) this.owner).mapHolder;
                mapHolder2.markers.add(mapHolder2.map.addMarker((MarkerOptions) this.payload));
                return;
            case 23:
                WatchfacesActivity watchfacesActivity = (WatchfacesActivity) ((UiTask) this.owner).owner;
                if (watchfacesActivity.findViewById(R.id.rootView) != null) {
                    // The snackbar is only built when the root view is present.
                    Snackbar snackbar = Snackbar.make(watchfacesActivity.findViewById(R.id.rootView), (String) this.payload, Snackbar.LENGTH_SHORT);
                    snackbar.setAction(R.string.hide, new SnackActionListener(snackbar, 2));
                    watchfacesActivity.snackbar = new SnackbarWrapper(snackbar);
                    watchfacesActivity.snackbar.show();
                    return;
                }
                return;
            case 24:
                String message = (String) this.payload;
                UiTask task = new UiTask(23, this, message);
                WatchfacesActivity owner = (WatchfacesActivity) this.owner;
                SnackbarWrapper wrapper = owner.snackbar;
                // With no snackbar, or a dismissed one, case 23 runs now and builds a new one.
                // When isShowing(-1) is true the current snackbar gets the new text, if the root
                // view exists. Any other state queues case 23 on the wrapper.
                if (wrapper == null || wrapper.dismissed || wrapper.isShowing(-1)) {
                    SnackbarWrapper wrapper2 = owner.snackbar;
                    if (wrapper2 == null || wrapper2.dismissed) {
                        task.run();
                        return;
                    } else if (owner.findViewById(R.id.rootView) != null) {
                        owner.snackbar.snackbar.setText(message);
                        owner.snackbar.show();
                        return;
                    } else {
                        return;
                    }
                }
                owner.snackbar.enqueue(task);
                return;
            case 25:
                WatchfacesActivity watchfacesActivity2 = ((WatchfaceHolder) this.owner).activity;
                if (watchfacesActivity2.isFinishing() || watchfacesActivity2.isDestroyed()) {
                    return;
                }
                try {
                    watchfacesActivity2.adapter.setItems(watchfacesActivity2, (ArrayList) this.payload);
                    watchfacesActivity2.adapter.notifyDataSetChanged();
                    // loading is only cleared after the adapter takes the new items; on an
                    // exception it stays set.
                    watchfacesActivity2.loading = false;
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 26:
                WatchfaceHolder holder = (WatchfaceHolder) ((TargetActionTask) this.owner).target;
                Intent intent = CommonHelper.createIntentForClass(holder.activity, WatchfacesList11Activity.class);
                intent.putExtra("type", 1);
                // The intent carries type 1, a second keyed int 4 and the list. 10075 is the
                // request code for the result.
                intent.putExtra("e1b2c081-3681-4985-87b0-4aa062f9787b", 4);
                intent.putParcelableArrayListExtra("data", (ArrayList) this.payload);
                holder.activity.startActivityForResult(intent, 10075);
                return;
            case 27:
                ((ThumbnailClickListener) ((BackgroundActionRunnable) this.owner).fifthArg).adapter.listener.onSelected((SharedImageFile) this.payload);
                return;
            case 28:
                WatchfacesList11Activity watchfacesList11Activity = ((WatchfacesList11Holder) this.owner).activity;
                ArrayList newItems = (ArrayList) this.payload;
                // An empty list leaves the current items untouched. Exceptions while replacing
                // them are dropped without a log.
                if (newItems.size() > 0) {
                    try {
                        watchfacesList11Activity.adapter.items.clear();
                        watchfacesList11Activity.adapter.items.addAll(newItems);
                        watchfacesList11Activity.adapter.notifyDataSetChanged();
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;
            default:
                // Every id without its own case, including negative ids and ids above 28, ends
                // here and sets the adapter on the AutoCompleteTextView.
                try {
                    ((AutoCompleteTextView) this.payload).setAdapter(((AutoCompleteHolder) ((DispatchRunnable2) this.owner).data3).adapter);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
