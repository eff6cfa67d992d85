/*
 * Holds a case number and up to five untyped argument slots, and when run dispatches on the case
 * number to one of several unrelated jobs. The jobs are: sending analytics data, filling the
 * workouts screen, importing a settings file, ending a sync attempt, adding a map marker,
 * composing and saving a shared image, moving queued work to the foreground, loading workout
 * exercises, and reporting the result of a send. Each constructor decides which object goes into
 * which slot, and run() casts the slots back in the same layout. Several cases hand their
 * follow-up work to the main thread through a Handler or runOnUiThread.
 */
package unnamed;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.core.util.Supplier;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ForegroundInfo;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.GPSData;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.helper.AdapterLinearLayout;
import com.mc.miband1.ui.settings.SettingsActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public final class BackgroundActionRunnable implements Runnable {
    /**
     * Selects the branch in run(). Any id without its own case, including the 10 set by the first
     * constructor, falls through to the default branch.
     */
    public final int caseId;

    /**
     * What each slot holds depends on caseId, and the constructors fill the slots in different
     * orders. A cast in run() only holds for the layout its case was built with; any other layout
     * throws ClassCastException.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;

    /**
     * Sets case 10, which run() handles in its default branch: it dismisses the dialog, shows a
     * toast, then runs the runnable.
     */
    public BackgroundActionRunnable(ProgressDialog progressDialog, Boolean success, Intent intent, AppCompatActivity appCompatActivity, Runnable runnable) {
        caseId = 10;
        this.firstArg = progressDialog;
        this.secondArg = success;
        this.thirdArg = intent;
        this.fourthArg = appCompatActivity;
        this.fifthArg = runnable;
    }

    /**
     * Matches the layout read by cases 5 and 6. firstArg is a GPSData (5) or LatLng (6), and
     * fourthArg is a BitmapDescriptor (5) or Bitmap (6). The runnable in fifthArg is cast to
     * MapFragmentHolder there.
     */
    public BackgroundActionRunnable(Runnable runnable, Parcelable parcelable, Object extra, String title, String snippet, int mode) {
        caseId = mode;
        this.firstArg = parcelable;
        this.fourthArg = extra;
        this.secondArg = title;
        this.thirdArg = snippet;
        this.fifthArg = runnable;
    }

    /**
     * Puts the target object in fifthArg. This matches cases 0, 1 and 4, which cast that slot to
     * their sender, task or dispatcher.
     */
    public BackgroundActionRunnable(Object target, Object first, Serializable second, Object third, Object fourth, int mode) {
        this.caseId = mode;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
        this.fourthArg = fourth;
        this.fifthArg = target;
    }

    /**
     * Sets up case 8: the future is completed once the work has been moved to the foreground, or
     * with the failure if it could not be.
     */
    public BackgroundActionRunnable(final WorkProgressUpdater updater, final androidx.work.impl.utils.futures.SettableFuture<Void> workerState, final UUID id, ForegroundInfo foregroundInfo, Context context) {
        caseId = 8;
        this.fifthArg = updater;
        this.secondArg = workerState;
        this.thirdArg = id;
        this.fourthArg = foregroundInfo;
        this.firstArg = context;
    }

    /**
     * Sets up case 7. The base bitmap goes in thirdArg and the overlay in fourthArg; run() reads
     * them back in that order.
     */
    public BackgroundActionRunnable(ThumbnailClickListener listener, SharedImageFile imageFile, Context context, Bitmap baseBitmap, Bitmap overlayBitmap) {
        caseId = 7;
        this.secondArg = imageFile;
        this.firstArg = context;
        this.thirdArg = baseBitmap;
        this.fourthArg = overlayBitmap;
        this.fifthArg = listener;
    }

    /**
     * Sets up case 3. previousMac is compared with the imported band MAC to decide whether pairing
     * and auth fields are cleared.
     */
    public BackgroundActionRunnable(SettingsActivity settingsActivity, Uri uri, Handler handler, String previousMac, SettingsImporter callback) {
        caseId = 3;
        this.firstArg = uri;
        this.thirdArg = handler;
        this.secondArg = previousMac;
        this.fourthArg = callback;
        this.fifthArg = settingsActivity;
    }

    /**
     * Sets up case 9, with the container view in fifthArg.
     */
    public BackgroundActionRunnable(Workout workout, Context context, ActivityHost host, View descriptionView, ViewGroup container) {
        caseId = 9;
        this.secondArg = workout;
        this.firstArg = context;
        this.thirdArg = host;
        this.fourthArg = descriptionView;
        this.fifthArg = container;
    }

    /**
     * A slot holding the wrong type for its case throws ClassCastException from the cast at the
     * start of that case.
     */
    @Override
    public final void run() {
        // Kind 2 (a media browser service's subscription, library code that nothing in the app
        // creates) was dropped.
        switch (caseId) {
            case 0: {
                Context context = (Context)firstArg;
                final AnalyticsSender analyticsSender = (AnalyticsSender)fifthArg;
                // sendData runs on the calling thread, so a network failure only surfaces here as
                // an exception.
                try {
                    analyticsSender.sendData(context,(String)secondArg,(String)thirdArg,(HashMap)fourthArg);
                } catch (Exception e) {
                    // The stack trace is always printed, but the user message is rate-limited
                    // through lastErrorTime, which is shared on the sender. For example, failures
                    // at 0 s, 30 s and 61 s produce messages only at 0 s and 61 s.
                    if(System.currentTimeMillis() - analyticsSender.lastErrorTime > 60000L)
                    {
                        analyticsSender.lastErrorTime = System.currentTimeMillis();
                        CommonHelper.sendTypedMessage(context, -1, "Unable to sync data to Home Assistant\n" +
                                "Error: "+e.getMessage());
                    }
                    e.printStackTrace();
                }
                break;
            }
            case 1: {
                final WorkoutDetailsPresenter table = (WorkoutDetailsPresenter)thirdArg;
                final List<Workout> list = (ArrayList<Workout>)secondArg;
                final ArrayList<WorkoutTypeItem> list2 = (ArrayList<WorkoutTypeItem>)firstArg;
                final WorkoutsFragment workoutsFragment = (WorkoutsFragment)((TaskRunnable3)fifthArg).target;
                // Does nothing if the fragment has lost its view or context, or is detached,
                // because none of the lookups below would be valid.
                if (workoutsFragment.getView() != null && workoutsFragment.getContext() != null) {
                    if (!workoutsFragment.isDetached()) {
                        final RecyclerView recyclerView = workoutsFragment.getView().findViewById(R.id.recyclerViewWorkoutTypes);
                        final AdapterLinearLayout adapterLinearLayout = workoutsFragment.getView().findViewById(R.id.linearAdapterWorkouts);
                        final TextView textView = workoutsFragment.getView().findViewById(R.id.textViewWorkoutsNoData);
                        final View view = workoutsFragment.getView().findViewById(R.id.containerWorkoutsStatistics);
                        final View view2 = workoutsFragment.getView().findViewById(R.id.containerChartWorkouts);
                        final View view3 = workoutsFragment.getView().findViewById(R.id.textViewWorkoutsTitle);
                        final LineChart lineChart = workoutsFragment.getView().findViewById(R.id.lineChartWorkouts);
                        final View viewById = workoutsFragment.getView().findViewById(R.id.imageViewScrollLeftHint);
                        // If any of these four views is missing, the whole update is skipped.
                        if (recyclerView != null && adapterLinearLayout != null && textView != null && lineChart != null) {
                            // The type strip is shown only when there are at least two types. The
                            // added WorkoutTypeItem(0) is inserted at the front of the caller's
                            // list, so three types become four adapter items.
                            if (list2.size() <= 1) {
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                list2.add(0, new WorkoutTypeItem(0));
                                final WorkoutTypeAdapter typeAdapter = workoutsFragment.workoutTypeAdapter;
                                final ArrayList items = typeAdapter.models;
                                items.clear();
                                items.addAll(list2);
                                typeAdapter.notifyDataSetChanged();
                            }
                            // With no workouts, only the no-data text stays visible; statistics,
                            // chart, title and list are hidden.
                            if (!list.isEmpty()) {
                                view.setVisibility(View.VISIBLE);
                                view2.setVisibility(View.VISIBLE);
                                view3.setVisibility(View.VISIBLE);
                                textView.setVisibility(View.GONE);
                                adapterLinearLayout.setVisibility(View.VISIBLE);
                            } else {
                                view.setVisibility(View.GONE);
                                view2.setVisibility(View.GONE);
                                view3.setVisibility(View.GONE);
                                textView.setVisibility(View.VISIBLE);
                                adapterLinearLayout.setVisibility(View.GONE);
                            }
                            // The new presenter takes over detailItems from the one it replaces,
                            // so that state carries across a refresh.
                            final WorkoutDetailsPresenter previous = (WorkoutDetailsPresenter)adapterLinearLayout.getAdapter();
                            if (previous != null) {
                                table.detailItems = previous.detailItems;
                            }
                            adapterLinearLayout.setAdapter(table);
                            // Copies the list so that trimming and reversing never change the
                            // caller's list. subList is a view of the copy, so with 25 entries
                            // only the first 20 are reversed in place, and entry 19 comes first.
                            final List list3 = new ArrayList<>((ArrayList)this.fourthArg);
                            List subList;
                            if (list3.size() > 20) {
                                subList = list3.subList(0, 20);
                            } else {
                                subList = list3;
                            }
                            Collections.reverse(subList);
                            // Chart data is loaded on a new thread, so this branch returns without
                            // waiting for it.
                            new Thread(new ChartLoaderTask(workoutsFragment, subList, lineChart, view2, viewById)).start();
                            final Button button = workoutsFragment.getView().findViewById(R.id.buttonWorkoutsLoadMore);
                            if (button != null) {
                                button.setVisibility(View.GONE);
                                // Load-more is hidden by default and shown only for more than four
                                // workouts.
                                if (list.size() > 4) {
                                    button.setVisibility(View.VISIBLE);
                                }
                            }
                            final ScrollView scrollView = workoutsFragment.getView().findViewById(R.id.scrollViewHeartMonitorMain);
                            if (scrollView != null) {
                                // post defers the scroll work until after the views changed above
                                // have been laid out.
                                scrollView.post(new ScrollRunnable(scrollView, 4));
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                final Uri uri = (Uri)firstArg;
                final Handler mainThreadHandler = (Handler)thirdArg;
                final SettingsActivity settingsActivity = (SettingsActivity)fifthArg;
                UserPreferences instance2;
                InputStream inputStream;
                try {
                    // First attempt: read the file as plain preferences JSON.
                    final JsonReader jsonReader = new JsonReader(new BufferedReader(new InputStreamReader(settingsActivity.getContentResolver().openInputStream(uri))));
                    instance2 = ((UserPreferences)UserPreferences.createIncludingGson().fromJson(jsonReader, TypeToken.get((Type)UserPreferences.class)));
                    jsonReader.close();
                    // The JsonReader has used up the first stream, so a fresh one is opened for
                    // loadFromStream below.
                    inputStream = settingsActivity.getContentResolver().openInputStream(uri);
                } catch (Exception ex5) {
                    // Not plain JSON: decode the file content first
                    try {
                        final PayloadHelper payloadHelper = new PayloadHelper();
                        final InputStream openInputStream = settingsActivity.getContentResolver().openInputStream(uri);
                        // Passes 8388608 bytes (8 MiB) as the read limit for the encoded file.
                        final byte[] bytes = FileCopier.readBytes(openInputStream, 8388608L);
                        final String content = new String(bytes);
                        final Supplier supplier = AppConstants.supplier;
                        final String decoded = payloadHelper.crypt(2, content, new ActionCode(21).toString(), payloadHelper.key);
                        final UserPreferences parsed = UserPreferences.createIncludingGson().fromJson(decoded, UserPreferences.class);
                        // A successful parse makes the decoded text the source stream; a null
                        // parse leaves inputStream null, which ends in the not-imported result
                        // below.
                        if (parsed != null) {
                            inputStream = new ByteArrayInputStream(decoded.getBytes());
                            mainThreadHandler.post((Runnable)new ResultRunnable(this, 0));
                        } else {
                            inputStream = null;
                        }
                        instance2 = parsed;
                    }
                    catch (Exception ex6) {
                        // Any failure while decoding is reported on the UI thread, and the case
                        // ends without loading anything.
                        settingsActivity.runOnUiThread((Runnable)new DispatchRunnable4(7, this, ex6));
                        break;
                    }
                }
                try {
                    // Both the parsed preferences and a stream are needed; otherwise result 4 is
                    // posted instead.
                    if (instance2 != null && inputStream != null) {
                        // Loads the stream into the stored preferences, then fetches the current
                        // instance so that later edits apply to what is saved.
                        UserPreferences.loadFromStream(settingsActivity.getApplicationContext(), inputStream);
                        final UserPreferences instance3 = UserPreferences.getInstance(settingsActivity.getApplicationContext());
                        mainThreadHandler.post(new ResultRunnable(this, 1));
                        mainThreadHandler.post(new ResultRunnable(this, 2));
                        final String s2 = (String)secondArg;
                        // When no previous MAC was given, or it differs from the imported band
                        // MAC, the auth and pair fields are cleared so credentials from the
                        // imported file are not kept.
                        if (s2 == null || !s2.equals(instance3.getMiBandMacUpper())) {
                            CommonHelper.setStringField(instance3, AppConstants.getAuthKeyField(), null);
                            CommonHelper.setStringField(instance3, AppConstants.getAuthTokenField(), null);
                            CommonHelper.setStringField(instance3, new String(new byte[]{}), null);
                            CommonHelper.setStringField(instance3, new String(new byte[]{}), null);
                            CommonHelper.setStringField(instance3, AppConstants.getPairKeyField(), null);
                            CommonHelper.setStringField(instance3, AppConstants.getPairTokenField(), null);
                        }
                        // Clears the just-installed backup check and resets three per-device flags
                        // to false before the importer callback runs.
                        instance3.clearJustInstalledCheckBackup();
                        instance3.setUserConfirmedMIUIHelp(false);
                        instance3.setUserConfirmedPowerSaving(false);
                        instance3.setPhoneBluetooth42(false);
                        ((SettingsImporter)fourthArg).onImported(instance3);
                        // Saving after onImported keeps any changes the callback makes.
                        instance3.savePreferences(settingsActivity.getApplicationContext());
                        AlexaAccount.instance.refresh(settingsActivity.getApplicationContext(), true, false, null);
                        settingsActivity.runOnUiThread(new ResultRunnable(this, 3));
                        break;
                    }
                    // Reached when decoding gave no usable preferences or no stream.
                    settingsActivity.runOnUiThread(new ResultRunnable(this, 4));
                } catch (Exception ex7) {
                    // Failures while loading, saving or refreshing are reported on the UI thread.
                    settingsActivity.runOnUiThread((Runnable)new DispatchRunnable4(7, this, ex7));
                }
                break;
            }
            case 4: {
                // Ends one sync attempt: drops pending handler messages, unregisters the receiver,
                // reports failure to the callback with an empty Intent and FALSE, then stops the
                // handler thread.
                final DataSyncDispatcher dataSyncDispatcher = (DataSyncDispatcher)fifthArg;
                ((Handler)firstArg).removeCallbacksAndMessages(null);
                // unregisterReceiver throws if the receiver is no longer registered, so the
                // failure is ignored here.
                try {
                    dataSyncDispatcher.context.unregisterReceiver(((BroadcastReceiver[])secondArg)[0]);
                }
                catch (Exception ex) {}
                ((BroadcastCallback)thirdArg).onResult(new Intent(), Boolean.FALSE);
                final HandlerThread handlerThread = (HandlerThread)fourthArg;
                final Charset charset = CommonHelper.utf8Charset;
                try {
                    // A failure to stop the thread is only logged, so the dispatcher still moves
                    // on.
                    handlerThread.getLooper().quit();
                    handlerThread.quit();
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                }
                // Always advances to the next queued item, whatever the outcome above.
                dataSyncDispatcher.processNext();
                break;
            }
            // Adds a marker at the GPS point and keeps it in mapHolder.markers. An anchor of (0.5,
            // 0.5) centres the icon on the point, and zIndex 30 draws it above lower-index
            // markers.
            case 5: {
                ((MapFragmentHolder)fifthArg).mapHolder.markers.add(((MapFragmentHolder)fifthArg).mapHolder.map.addMarker(new MarkerOptions().position(new LatLng(((GPSData)firstArg).getLatitude(), ((GPSData)firstArg).getLongitude())).icon(((BitmapDescriptor)fourthArg)).title((String)secondArg).snippet((String)thirdArg).zIndex(30.0f).anchor(0.5f, 0.5f)));
                break;
            }
            // Same as case 5, but the position is a LatLng and the icon is built from the Bitmap
            // in fourthArg.
            case 6: {
                ((MapFragmentHolder)fifthArg).mapHolder.markers.add(((MapFragmentHolder)fifthArg).mapHolder.map.addMarker(new MarkerOptions().position((LatLng)firstArg).icon(BitmapDescriptorFactory.fromBitmap((Bitmap)fourthArg)).title((String)secondArg).snippet((String)thirdArg).zIndex(30.0f).anchor(0.5f, 0.5f)));
                break;
            }
            case 7: {
                final Bitmap bitmap = (Bitmap)fourthArg;
                final Bitmap bitmap2 = (Bitmap)thirdArg;
                final SharedImageFile sharedImageFile = (SharedImageFile)secondArg;
                final Context context2 = (Context)firstArg;
                try {
                    int width;
                    int height;
                    // Picks the scaled image size from the band model: 126x294 for model five,
                    // otherwise 120x240.
                    if (UserPreferences.getInstance(context2).isBandModelFive()) {
                        width = 126;
                        height = 294;
                    }
                    else {
                        width = 120;
                        height = 240;
                    }
                    // Passing false turns off filtering, so scaling uses nearest-neighbour
                    // sampling.
                    final Bitmap bitmap3 = Bitmap.createScaledBitmap(bitmap2, width, height, false);
                    // A one-element array carries the success flag out of the inner try block.
                    final boolean[] array = {false};
                    final OkHttpClient createWithAuth = HttpClientFactory.createClient(20);
                    try {
                        final Request request = HttpClientFactory.buildRequest(sharedImageFile.basePath);
                        try (Response response = createWithAuth.newCall(request).execute()) {
                            final ResponseBody body;
                            // A non-success status or a missing body becomes an exception, which
                            // the catch below turns into a false flag.
                            if (!response.isSuccessful() || (body = response.body()) == null) {
                                throw new Exception("failed: " + response.code() + " " + response.toString());
                            }
                            // Success depends on saveBitmap, which gets the downloaded bytes
                            // together with the scaled bitmap.
                            array[0] = sharedImageFile.saveBitmap(context2, body.bytes(), bitmap3);
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        array[0] = false;
                    }
                    // A failed download or save is raised again, so the outer catch reports it and
                    // posts the failure action.
                    if (!array[0]) {
                        throw new Exception("failed get bin");
                    }
                    // Draw the overlay onto the base image and store the result as PNG
                    new Canvas(bitmap2).drawBitmap(bitmap, 0.0f, 0.0f, null);
                    // Canvas only accepts a mutable bitmap, so the base bitmap must be mutable
                    // before the overlay is drawn onto it.
                    final OutputStream fileOutputStream = new FileOutputStream(sharedImageFile.getTimestampedCacheFile(context2));
                    // PNG is lossless, so Android ignores the quality value of 80.
                    bitmap2.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream);
                    fileOutputStream.close();
                    // All three bitmaps are recycled here, so callers must not use them after this
                    // runnable has run.
                    bitmap2.recycle();
                    bitmap3.recycle();
                    bitmap.recycle();
                    // The success follow-up runs on the main looper.
                    new Handler(context2.getMainLooper()).post((Runnable)new UiTask(27, this, sharedImageFile));
                }
                catch (Exception ex7) {
                    ex7.printStackTrace();
                    // Reports the image path together with the error message.
                    final String string = sharedImageFile.basePath + " " + ex7.getMessage();
                    ErrorReporter.report(context2, string, new String(Base64.decode("", 0)));
                    // The failure follow-up is posted to the main looper.
                    new Handler(context2.getMainLooper()).post((Runnable)new ActionRunnable6(context2, 26));
                }
                break;
            }
            case 8: {
                final androidx.work.impl.utils.futures.SettableFuture<Void> workerState = (androidx.work.impl.utils.futures.SettableFuture<Void>)secondArg;
                try {
                    // A cancelled future skips the foreground work but is still completed below.
                    if (!workerState.isCancelled()) {
                        final String string2 = ((UUID)thirdArg).toString();
                        final androidx.work.impl.model.WorkSpec workSpec = ((WorkProgressUpdater)fifthArg).workSpecDao.getWorkSpec(string2);
                        // Work that is missing or already finished cannot be moved to the
                        // foreground, so an exception is thrown and passed to the future.
                        if (workSpec == null || workSpec.state.isFinished()) {
                            throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                        }
                        ((WorkProgressUpdater)fifthArg).processor.startForeground(string2, (ForegroundInfo)fourthArg);
                        ((Context)firstArg).startService(androidx.work.impl.foreground.SystemForegroundDispatcher.createNotifyIntent((Context)firstArg, androidx.work.impl.model.WorkSpecKt.generationalId(workSpec), (ForegroundInfo)fourthArg));
                    }
                    // Completes the future with null both after a successful start and after
                    // cancellation.
                    workerState.set(null);
                }
                catch (Throwable t) {
                    // Any throwable is stored on the future, so the caller sees the failure rather
                    // than waiting forever.
                    workerState.setException(t);
                }
                break;
            }
            case 9: {
                // The workout's exercises are read on this thread; only the view work is handed to
                // the UI.
                final ArrayList userInfoList = ((Workout)secondArg).getWorkoutData((Context)firstArg).getInfo().getExercises();
                final DeferredUiTask deferredUiTask = new DeferredUiTask((Context)firstArg, (View)fourthArg, (Workout)secondArg, userInfoList, (ActivityHost)thirdArg, (ViewGroup)fifthArg, 5, false);
                // If both an activity and a host fragment are present, the same task is queued
                // twice, once through each.
                if (((ActivityHost)thirdArg).getActivity() != null) {
                    UiUtils.runOnActivityUi(((ActivityHost)thirdArg).getActivity(), deferredUiTask);
                }
                if (((ActivityHost)thirdArg).getHostFragment() != null) {
                    UiUtils.runOnFragmentUi(((ActivityHost)thirdArg).getHostFragment(), deferredUiTask);
                    break;
                }
                break;
            }
            // Handles case 10 and every other unmatched id.
            default: {
                final Intent intent2 = (Intent)thirdArg;
                final AppCompatActivity appCompatActivity = (AppCompatActivity)fourthArg;
                final ProgressDialog progressDialog = (ProgressDialog)firstArg;
                // The dialog is dismissed only if it is still showing.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                String text;
                // secondArg must not be null, because unboxing it throws NullPointerException. For
                // example, true with a null Intent falls to the timeout message.
                if ((Boolean)secondArg && intent2 != null) {
                    if (intent2.getBooleanExtra("", false)) {
                        text = appCompatActivity.getString(R.string.app_settings_sent_to_watch);
                    } else {
                        text = intent2.getStringExtra("");
                        // A send reported as not delivered with no error text uses the generic
                        // failure string.
                        if (TextUtils.isEmpty(text)) {
                            text = appCompatActivity.getString(R.string.workout_tpl_send_failed);
                        }
                    }
                }
                else {
                    text = appCompatActivity.getString(R.string.voice_memo_timeout);
                }
                // The completion runnable runs right after the toast is shown.
                Toast.makeText((Context)appCompatActivity, text, Toast.LENGTH_LONG).show();
                ((Runnable)fifthArg).run();
                break;
            }
        }
    }
}
