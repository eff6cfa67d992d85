/*
 * Bundles many small UI and background jobs into one Runnable. The int kind chooses a branch of
 * run(), and the three untyped slots carry that job's arguments, which each branch casts back to
 * the types it expects. Some branches only touch views, so they must run on the main thread.
 * Others do blocking work (content queries, a network call, a latch wait) and hand their results
 * to the main thread through a Handler, runOnUiThread or a posted task. Kind 16 queues kind 15
 * through a delayed post, so a view is added, captured and removed in that order.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import okhttp3.FormBody;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.mc.miband1.ApplicationMC;
import com.mc.miband1.GenericFileProvider;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.DataDay;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.model2.StressData;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.CircleView;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Each instance is immutable once built. The three constructors fill data1, data2 and data3 from
 * their arguments in different orders, so callers must match the order that the target branch
 * reads back.
 */
public final class DispatchRunnable2 implements Runnable {
    /**
     * Picks the branch in run(). Kinds 0 through 16 have their own cases, and any other value
     * falls through to the default branch.
     */
    public final int kind;
    /**
     * Read in run() as sHandler. Depending on the kind, it holds a Context, View, latch, dialog,
     * marker or adapter.
     */
    public final Object data1;
    /**
     * Read in run() as resolver, the branch's second argument.
     */
    public final Object data2;
    /**
     * Read in run() as self. This is usually the object that owns the job, or a follow-up value
     * such as a Runnable or Boolean.
     */
    public final Object data3;

    /**
     * Always builds a kind 11 job. The provider goes into data3, the container into data2 and the
     * context into data1, which matches how case 11 reads self, resolver and sHandler.
     */
    public DispatchRunnable2(WorkoutChartProvider provider, ViewGroup container, Context context) {
        this.kind = 11;
        this.data2 = container;
        this.data1 = context;
        this.data3 = provider;
    }

    @Override
    public final void run() {
        // Copies the fields into locals once, so each case casts them without rereading the
        // fields.
        int i = this.kind;
        Object self = this.data3;
        Object resolver = this.data2;
        Object sHandler = this.data1;
        switch (i) {
            case 0: {
                Context context = (Context) sHandler;
                // Two blocking queries through queryWithRetry. Only the second result decides
                // whether anything is shown, and the first may be null when it reaches the chart
                // task.
                Bundle bDay = DataSyncReceiver.queryWithRetry(context, "22201424-d03d-4a83-8e2e-7e0f5137c40c", null);
                Bundle bSteps = DataSyncReceiver.queryWithRetry(context, "7000b200-39a2-4daf-b8a9-ddf645c36b44", null);
                if (bSteps != null) {
                    // The bundle carries app Parcelable types. Without the app's class loader,
                    // Android cannot unmarshal them when the chart task reads the bundle.
                    bSteps.setClassLoader(DataDay.class.getClassLoader());
                    ((HomeAdapter.BaseHolder) self).mainHandler.post(new HomeChartTask(this, bSteps, bDay, (ViewGroup) resolver, 4));
                    return;
                }
                return;
            }
            case 1: {
                BatteryInfo batteryInfo = BatteryInfo.getInstance();
                Context context = (Context) sHandler;
                // The battery level is read on the calling thread, and the view is only updated
                // later, through the holder's main-thread handler.
                int batteryLevel = batteryInfo.getLevel(context, true, true);
                int steps = 0;
                // The weekly average is computed only when the preference is on. Otherwise steps
                // stays 0 and the poster still receives a value.
                if (((UserPreferences) resolver).getShowHomeLastWeekAvg()) {
                    Bundle stepsBundle = new Bundle();
                    // Queries seven days of step data, starting from one day before now as
                    // computed by CommonHelper.addDays. averageSteps then reduces the returned
                    // list to a single StepsData.
                    stepsBundle.putLong("startDay", CommonHelper.addDays(-1, System.currentTimeMillis()));
                    stepsBundle.putInt("days", 7);
                    ArrayList stepsList = ContentProviderDB.fromBundle(
                            DataSyncReceiver.queryWithRetry(context, "c571859b-e078-479b-996b-d199e4ce6841",
                                    stepsBundle), StepsData.class);
                    steps = StepsHelper.getInstance().averageSteps(stepsList).getSteps();
                }
                ((StepsChartViewHolder) self).mainHandler.post(new StepsDataPoster(this, batteryLevel, steps, 4));
                return;
            }
            case 2: {
                ArrayList arrayList = (ArrayList) resolver;
                View view = (View) sHandler;
                StressCardHolder stressCardHolder = (StressCardHolder) self;
                try {
                    TextView stressTextView = view.findViewById(R.id.textViewHomeStress);
                    // Only the newest entry, the last element of the list, is shown. An empty list
                    // leaves the text unchanged.
                    if (stressTextView != null && arrayList.size() > 0) {
                        StressData data = (StressData) arrayList.get(arrayList.size() - 1);
                        if (data != null) {
                            stressTextView.setText(data.getText(stressCardHolder.getContext()));
                        }
                    }
                    // The chart is redrawn and the holder's pending work is started only when a
                    // pending runnable exists. Any exception in this block ends the job silently.
                    if (stressCardHolder.pendingRunnable != null) {
                        LineChart lineChart = view.findViewById(R.id.chartHomeStress);
                        if (lineChart != null) {
                            lineChart.invalidate();
                        }
                        stressCardHolder.runPendingInBackground();
                    }
                } catch (Exception e) {
                    return;
                }
                return;
            }
            case 3: {
                try {
                    ((CountDownLatch) sHandler).await(4, TimeUnit.SECONDS);
                } catch (InterruptedException e2) {
                }
                Activity hostActivity = (FragmentActivity) resolver;
                // Views may only be touched on the UI thread, so the follow-up kind 7 UiTask goes
                // through runOnUiThread.
                hostActivity.runOnUiThread(new UiTask(7, this, hostActivity));
                return;
            }
            case 4: {
                ProgressDialog progressDialog = (ProgressDialog) sHandler;
                UpdateFirmwareActivity updateFirmwareActivity = ((FirmwareFileHost) self).activity;
                // Skips everything if the activity is finishing or destroyed, so neither the
                // dialog nor any view is touched after the screen is gone.
                if (!updateFirmwareActivity.isFinishing() && !updateFirmwareActivity.isDestroyed()) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The callback is optional. When present, it gets the activity's current
                    // firmwareInfo before the layout switches.
                    ResultCallback3 callback = (ResultCallback3) resolver;
                    if (callback != null) {
                        callback.onResult(updateFirmwareActivity.firmwareInfo);
                    }
                    // Hides the file pickers and help controls and shows the details container, so
                    // the screen moves to its details state.
                    updateFirmwareActivity.findViewById(R.id.containerFirmwareAmazfitBip).setVisibility(View.GONE);
                    updateFirmwareActivity.findViewById(R.id.containerFirmwareDetails).setVisibility(View.VISIBLE);
                    updateFirmwareActivity.findViewById(R.id.buttonGetFirmwareFile).setVisibility(View.GONE);
                    updateFirmwareActivity.findViewById(R.id.buttonChooseFirmwareFile).setVisibility(View.GONE);
                    updateFirmwareActivity.findViewById(R.id.buttonChooseFirmwareFileHelp).setVisibility(View.GONE);
                    updateFirmwareActivity.findViewById(R.id.lineButtonHelp).setVisibility(View.GONE);
                    return;
                }
                return;
            }
            case 5: {
                // The dialog is held in slot 0 of an array, and that slot may still be null. Both
                // null and not-showing are checked before dismissing it.
                ProgressDialog[] progressDialogArr = (ProgressDialog[]) sHandler;
                UpdateFirmwareActivity updateFirmwareActivity2 = (UpdateFirmwareActivity) ((UiTask) self).owner;
                if (!updateFirmwareActivity2.isFinishing() && !updateFirmwareActivity2.isDestroyed()) {
                    Dialog dialog = progressDialogArr[0];
                    if (dialog != null && dialog.isShowing()) {
                        progressDialogArr[0].dismiss();
                    }
                    // Turns the file into a content Uri through the app's FileProvider before
                    // passing it on, with false as the second argument.
                    updateFirmwareActivity2.openFirmwareUri(GenericFileProvider.getUriForFile(updateFirmwareActivity2.getApplicationContext(), (File) resolver), false);
                    return;
                }
                return;
            }
            case 6: {
                Activity activity = (Activity) sHandler;
                try {
                    // A content Uri from the app's FileProvider lets the receiving app read the
                    // PNG without file-path access.
                    Uri uriForFile = GenericFileProvider.getUriForFile(activity, (File) resolver);
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/png");
                    intent.putExtra("android.intent.extra.STREAM", uriForFile);
                    // Setting ClipData on the intent is what lets the read grant from the flag
                    // below reach the app picked in the chooser.
                    intent.setClipData(ClipData.newRawUri("share.png", uriForFile));
                    // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION. It is added to both
                    // the inner intent and the chooser.
                    intent.addFlags(1);
                    Intent createChooser = Intent.createChooser(intent, activity.getString(R.string.share));
                    createChooser.addFlags(1);
                    activity.startActivity(createChooser);
                    ((View) self).setDrawingCacheEnabled(false);
                    return;
                } catch (Throwable th) {
                    Toast.makeText(activity, activity.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            case 7: {
                ((Marker) sHandler).remove();
                AppCompatActivity gpsActivityHost = (GpsActivityHost) resolver;
                View fab = gpsActivityHost.findViewById(R.id.fabGPSButtonStop);
                if (fab != null) {
                    fab.setVisibility(View.GONE);
                }
                View fab2 = gpsActivityHost.findViewById(R.id.fabGPSButtonPlay);
                if (fab2 != null) {
                    fab2.setVisibility(View.VISIBLE);
                }
                // An optional follow-up action runs last, after the buttons have been swapped.
                Runnable runnable = (Runnable) self;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            }
            case 8: {
                AutoCompleteHolder holder = (AutoCompleteHolder) self;
                Context context = (Context) sHandler;
                // The suggestion list is fetched at most once per process, while the static cache
                // is null. Whatever list results, including an empty one after a failure, is
                // stored, so later calls reuse it and do not retry.
                if (ApplicationMC.suggestionsCache == null) {
                    ArrayList list = new ArrayList();
                    UserPreferences pref = UserPreferences.getInstance(context);
                    fetch:
                    if (!HeartRateHelper.isInvalid(pref)) {
                        Crypto crypto = new Crypto();
                        // Key placeholder
                        byte[] tempKey = new byte[0];
                        String encoded;
                        try {
                            // The token is the encryption of the current Unix time in seconds, an
                            // underscore, and the key bytes read as a string. If encryption
                            // throws, the labeled break skips the request entirely.
                            byte[] encrypted = crypto.encrypt((System.currentTimeMillis() / 1000L) + "_" + new String(tempKey));
                            encoded = Crypto.encodeBytes(encrypted);
                        } catch (Exception e) {
                            e.printStackTrace();
                            break fetch;
                        }
                        FormBody.Builder form = new FormBody.Builder();
                        form.add("t", encoded);
                        // Sends the user's weight from preferences as the form field w, alongside
                        // the token in field t.
                        form.add("w", String.valueOf(HeartRateHelper.getWeightValue(pref)));
                        FormBody formBody = form.build();
                        // OkHttp's execute() blocks on the calling thread, so this branch must not
                        // run on the main thread.
                        OkHttpClient client = HttpClientFactory.create(20);
                        try {
                            String urlPath = CommonHelper.decodeBase64Segment("");
                            Request request = HttpClientFactory.createRequest(AppConstants.getBaseUrl() + urlPath, formBody);
                            Call call = client.newCall(request);
                            Response response = call.execute();
                            Throwable resource = null;
                            try {
                                // A non-2xx reply is turned into an exception. The outer catch
                                // prints it, and the list stays empty.
                                if (!response.isSuccessful()) {
                                    throw new Exception("failed: " + response.message() + " " + response.toString());
                                }
                                ResponseBody body = response.body();
                                if (body != null) {
                                    try {
                                        // A JSON body that does not parse is only printed. A null
                                        // array adds nothing, so the list can end up empty even
                                        // after a successful reply.
                                        String responseString = body.string();
                                        Gson gson = new Gson();
                                        SearchSuggestion[] result = gson.fromJson(responseString, SearchSuggestion[].class);
                                        if (result != null) {
                                            list.addAll(Arrays.asList(result));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Throwable e) {
                                resource = e;
                                throw e;
                            } finally {
                                if (resource != null) {
                                    try {
                                        response.close();
                                    } catch (Throwable e) {
                                        resource.addSuppressed(e);
                                    }
                                } else {
                                    response.close();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ApplicationMC.suggestionsCache = list;
                }
                // The adapter is built on this thread from the cached list. Attaching it to the
                // text view is left to the UiTask posted to the main looper.
                holder.adapter = new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, AutoCompleteHolder.toSuggestionNames(ApplicationMC.suggestionsCache));
                try {
                    new Handler(Looper.getMainLooper()).post(new UiTask(29, this, (AutoCompleteTextView) resolver));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 9: {
                Context context = (Context) sHandler;
                String string = (String) resolver;
                WeatherHelper weatherHelper = (WeatherHelper) self;
                // A new weather fetch starts only when cancelPendingRequest returns true for this
                // context and string. Otherwise nothing else happens.
                if (weatherHelper.cancelPendingRequest(context, string)) {
                    weatherHelper.fetchWeatherAsync(context, false);
                    return;
                }
                return;
            }
            case 10: {
                // The presenter is the owner of the ChartRefreshTask held in self. This branch
                // only forwards the view and workout to it.
                WorkoutDetailsPresenter presenter = (WorkoutDetailsPresenter) ((ChartRefreshTask) self).owner;
                View presenterView = (View) sHandler;
                Workout workout = (Workout) resolver;
                presenter.bindWorkoutCard(presenterView, workout);
                return;
            }
            case 11: {
                WorkoutChartProvider provider = (WorkoutChartProvider) self;
                ViewGroup container = (ViewGroup) resolver;
                // Clears the container first, so repeated runs rebuild the rows instead of adding
                // duplicates.
                container.removeAllViews();
                Context context = (Context) sHandler;
                UserPreferences pref = UserPreferences.getInstance(context);
                for (int index = 0; index < provider.dailyWorkouts.size(); index++) {
                    Workout workout = (Workout) provider.dailyWorkouts.get(index);
                    // Workouts with zero active time get no row. The list index is still passed
                    // on, so the previous-workout lookup sees the full list.
                    if (workout.getActiveTime() != 0) {
                        View view = View.inflate(context, R.layout.list_row_stat_workout_info, null);
                        ((TextView) view.findViewById(R.id.textViewDate)).setText(workout.getDateLongWithName(context));
                        ((TextView) view.findViewById(R.id.textViewValue1)).setText(
                                CommonHelper.formatDistanceString(workout.getDistance(), pref.getDistanceUnit(), context, Locale.getDefault(), true, false));
                        TextView tvGain = view.findViewById(R.id.textViewGain1);
                        // The comparison base is found by findLastNonEmptyWorkout from this index,
                        // with previousDayWorkout given as the fallback. If no workout is found,
                        // every gain below is computed against 0.0.
                        Workout previous = WorkoutChartProvider.findLastNonEmptyWorkout(provider.dailyWorkouts, index,
                                provider.previousDayWorkout);
                        BaseChartFragment.applyGainText(context, tvGain, workout.getDistance(),
                                previous != null ? previous.getDistance() : 0.0, false);
                        ((TextView) view.findViewById(R.id.textViewValue2)).setText(
                                workout.getHeartAvg() + " " + context.getString(R.string.heart_bpm));
                        BaseChartFragment.applyGainText(context, (TextView) view.findViewById(R.id.textViewGain2),
                                workout.getHeartAvg(),
                                previous != null ? previous.getHeartAvg() : 0.0, false);
                        TextView tv3 = view.findViewById(R.id.textViewValue3);
                        // dailyPaceLegend decides both the third value and its gain. When true,
                        // pace is shown and compared. Otherwise active time is shown as a duration
                        // and compared.
                        if (provider.dailyPaceLegend) {
                            tv3.setText(ViewUtils2.formatPace(workout.getPace(), pref.getDistanceUnit(), context, true, false, false, 1.0f, false).toString());
                        } else {
                            tv3.setText(CommonHelper.formatDuration(workout.getActiveTime(), context));
                        }
                        TextView gain3 = view.findViewById(R.id.textViewGain3);
                        if (provider.dailyPaceLegend) {
                            BaseChartFragment.applyGainText(context, gain3,
                                    workout.getPace(),
                                    previous != null ? previous.getPace() : 0.0, false);
                        } else {
                            BaseChartFragment.applyGainText(context, gain3,
                                    workout.getActiveTime(),
                                    previous != null ? previous.getActiveTime() : 0.0, false);
                        }
                        TextView counter = view.findViewById(R.id.textViewCounter);
                        // A workout that combines more than one data entry shows the titles of
                        // those entries. A single one gets its type icon, loaded by Glide, and its
                        // full title.
                        if (workout.getCombinedDataCount() > 1) {
                            counter.setText(workout.getCombinedDataListTitles(context));
                        } else {
                            com.bumptech.glide.Glide.with(context)
                                    .load(workout.getWorkoutTypeDrawableId(context)).into((AppCompatImageView) view.findViewById(R.id.imageViewCounter));
                            counter.setText(workout.getFullTitle(context, false));
                        }
                        // Each row opens the workout through an ActionClickListener5 of kind 4
                        // that holds that row's workout.
                        view.setOnClickListener(new ActionClickListener5(4, workout, context));
                        container.addView(view);
                    }
                }
                return;
            }
            case 12: {
                WorkoutDetailsActivity activity = (WorkoutDetailsActivity) self;
                ListView listView = activity.findViewById(R.id.listViewSteps);
                if (listView != null) {
                    listView.setAdapter((StepsLogAdapter) sHandler);
                    activity.getApplicationContext();
                    // Sizes the list view from its adapter's rows before the load-more button is
                    // considered.
                    ViewUtils2.measureListViewHeight(listView);
                    View typeView = activity.findViewById(R.id.buttonStepsLoadMore);
                    // The load-more button appears only when the backing list has more than four
                    // entries. With four or fewer it keeps its current visibility.
                    if (typeView != null && ((List) resolver).size() > 4) {
                        typeView.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                return;
            }
            case 13: {
                ArrayList heartList = (ArrayList) resolver;
                WorkoutDetailsActivity activity = (WorkoutDetailsActivity) self;
                ListView listView = activity.findViewById(R.id.listViewHeartMonitor);
                if (listView != null) {
                    listView.setAdapter((HeartRateLogAdapter) sHandler);
                    CommonHelper.setListViewHeight(activity.getApplicationContext(), listView);
                    View loadMore = activity.findViewById(R.id.buttonHeartRateLogsLoadMore);
                    if (loadMore != null && heartList.size() > 4) {
                        loadMore.setVisibility(View.VISIBLE);
                    }
                    // The zone block runs only when the zone views exist in this layout and
                    // preferences can be obtained.
                    if (activity.findViewById(R.id.heartValueZone1) != null && UserPreferences.getInstance(activity.getApplicationContext()) != null) {
                        UserPreferences pref = UserPreferences.getInstance(activity.getApplicationContext());
                        HeartMonitorHelper heartMonitorHelper = HeartMonitorHelper.getInstance();
                        UserPreferences pref2 = UserPreferences.getInstance(activity.getApplicationContext());
                        // Returns six percentages, one per heart zone. Indexes 0 to 5 feed the six
                        // rows below.
                        int[] zones = heartMonitorHelper.computeZonePercents(pref2, heartList);
                        HeartMonitorHelper heartMonitorHelper2 = HeartMonitorHelper.getInstance();
                        UserPreferences pref3 = UserPreferences.getInstance(activity.getApplicationContext());
                        String[] labels = heartMonitorHelper2.getZoneLabels(activity, pref3);
                        ((TextView) activity.findViewById(R.id.heartValueZone1)).setText(zones[0] + activity.getString(R.string.perc));
                        ((TextView) activity.findViewById(R.id.heartValueZone2)).setText(zones[1] + activity.getString(R.string.perc));
                        ((TextView) activity.findViewById(R.id.heartValueZone3)).setText(zones[2] + activity.getString(R.string.perc));
                        ((TextView) activity.findViewById(R.id.heartValueZone4)).setText(zones[3] + activity.getString(R.string.perc));
                        ((TextView) activity.findViewById(R.id.heartValueZone5)).setText(zones[4] + activity.getString(R.string.perc));
                        ((TextView) activity.findViewById(R.id.heartValueZone6)).setText(zones[5] + activity.getString(R.string.perc));
                        ((RoundCornerProgressBar) activity.findViewById(R.id.heartValueZone1Progress)).setMax(100.0f + 8.0f);
                        ((RoundCornerProgressBar) activity.findViewById(R.id.heartValueZone2Progress)).setMax(100.0f + 8.0f);
                        ((RoundCornerProgressBar) activity.findViewById(R.id.heartValueZone3Progress)).setMax(100.0f + 8.0f);
                        ((RoundCornerProgressBar) activity.findViewById(R.id.heartValueZone4Progress)).setMax(100.0f + 8.0f);
                        ((RoundCornerProgressBar) activity.findViewById(R.id.heartValueZone5Progress)).setMax(100.0f + 8.0f);
                        ((RoundCornerProgressBar) activity.findViewById(R.id.heartValueZone6Progress)).setMax(100.0f + 8.0f);
                        ((RoundCornerProgressBar) activity.findViewById(R.id.heartValueZone1Progress)).setProgress(zones[0] + 8);
                        ((RoundCornerProgressBar) activity.findViewById(R.id.heartValueZone2Progress)).setProgress(zones[1] + 8);
                        ((RoundCornerProgressBar) activity.findViewById(R.id.heartValueZone3Progress)).setProgress(zones[2] + 8);
                        ((RoundCornerProgressBar) activity.findViewById(R.id.heartValueZone4Progress)).setProgress(zones[3] + 8);
                        ((RoundCornerProgressBar) activity.findViewById(R.id.heartValueZone5Progress)).setProgress(zones[4] + 8);
                        ((RoundCornerProgressBar) activity.findViewById(R.id.heartValueZone6Progress)).setProgress(zones[5] + 8);
                        ((RoundCornerProgressBar) activity.findViewById(R.id.heartValueZone1Progress)).setProgressColor(pref.getHeartZone1Color(activity));
                        ((RoundCornerProgressBar) activity.findViewById(R.id.heartValueZone2Progress)).setProgressColor(pref.getHeartZone2Color(activity));
                        ((RoundCornerProgressBar) activity.findViewById(R.id.heartValueZone3Progress)).setProgressColor(pref.getHeartZone3Color(activity));
                        ((RoundCornerProgressBar) activity.findViewById(R.id.heartValueZone4Progress)).setProgressColor(pref.getHeartZone4Color(activity));
                        ((RoundCornerProgressBar) activity.findViewById(R.id.heartValueZone5Progress)).setProgressColor(pref.getHeartZone5ColorOrDefault(activity));
                        ((RoundCornerProgressBar) activity.findViewById(R.id.heartValueZone6Progress)).setProgressColor(pref.getHeartZone6ColorOrDefault(activity));
                        ((CircleView) activity.findViewById(R.id.heartValueZone1Circle)).setCircleColor(pref.getHeartZone1Color(activity));
                        ((CircleView) activity.findViewById(R.id.heartValueZone2Circle)).setCircleColor(pref.getHeartZone2Color(activity));
                        ((CircleView) activity.findViewById(R.id.heartValueZone3Circle)).setCircleColor(pref.getHeartZone3Color(activity));
                        ((CircleView) activity.findViewById(R.id.heartValueZone4Circle)).setCircleColor(pref.getHeartZone4Color(activity));
                        ((CircleView) activity.findViewById(R.id.heartValueZone5Circle)).setCircleColor(pref.getHeartZone5ColorOrDefault(activity));
                        ((CircleView) activity.findViewById(R.id.heartValueZone6Circle)).setCircleColor(pref.getHeartZone6ColorOrDefault(activity));
                        // Each zone's time is its share of the workout's active time. For example,
                        // an active time of 3600 and 25% give Math.round(36.0f * 25) = 900, which
                        // formatDuration then renders.
                        int activeTime = activity.workout.getActiveTime();
                        ((TextView) activity.findViewById(R.id.heartValueZone1Minutes)).setText(CommonHelper.formatDuration(Math.round((activeTime / 100.0f) * zones[0]), activity));
                        ((TextView) activity.findViewById(R.id.heartValueZone2Minutes)).setText(CommonHelper.formatDuration(Math.round((activeTime / 100.0f) * zones[1]), activity));
                        ((TextView) activity.findViewById(R.id.heartValueZone3Minutes)).setText(CommonHelper.formatDuration(Math.round((activeTime / 100.0f) * zones[2]), activity));
                        ((TextView) activity.findViewById(R.id.heartValueZone4Minutes)).setText(CommonHelper.formatDuration(Math.round((activeTime / 100.0f) * zones[3]), activity));
                        ((TextView) activity.findViewById(R.id.heartValueZone5Minutes)).setText(CommonHelper.formatDuration(Math.round((activeTime / 100.0f) * zones[4]), activity));
                        ((TextView) activity.findViewById(R.id.heartValueZone6Minutes)).setText(CommonHelper.formatDuration(Math.round((activeTime / 100.0f) * zones[5]), activity));
                        ((TextView) activity.findViewById(R.id.textViewHeartZone1Hint)).setText(String.valueOf(labels[0]));
                        ((TextView) activity.findViewById(R.id.textViewHeartZone2Hint)).setText(String.valueOf(labels[1]));
                        ((TextView) activity.findViewById(R.id.textViewHeartZone3Hint)).setText(String.valueOf(labels[2]));
                        ((TextView) activity.findViewById(R.id.textViewHeartZone4Hint)).setText(String.valueOf(labels[3]));
                        ((TextView) activity.findViewById(R.id.textViewHeartZone5Hint)).setText(String.valueOf(labels[4]));
                        ((TextView) activity.findViewById(R.id.textViewHeartZone6Hint)).setText(String.valueOf(labels[5]));
                        HeartMonitorHelper heartMonitorHelper3 = HeartMonitorHelper.getInstance();
                        // The stats array holds max, average and min heart rate in slots 0 to 2,
                        // then the timestamps of the min and max readings in slots 3 and 4.
                        long[] stats = heartMonitorHelper3.computeHeartStats(pref, heartList);
                        int max = (int) stats[0];
                        int avg = (int) stats[1];
                        int min = (int) stats[2];
                        long minTs = stats[3];
                        long maxTs = stats[4];
                        ((TextView) activity.findViewById(R.id.textViewHeartMaxRateValue)).setText(ListUtils.toStringBuilder(max, " ").append(activity.getString(R.string.heart_bpm)).toString());
                        ((TextView) activity.findViewById(R.id.textViewHeartAvgRateValue)).setText(ListUtils.toStringBuilder(avg, " ").append(activity.getString(R.string.heart_bpm)).toString());
                        ((TextView) activity.findViewById(R.id.textViewHeartMinRateValue)).setText(ListUtils.toStringBuilder(min, " ").append(activity.getString(R.string.heart_bpm)).toString());
                        UserPreferences pref5 = UserPreferences.getInstance(activity.getApplicationContext());
                        // In original-time mode the min and max moments are shown as clock times.
                        // Otherwise they are shown as time elapsed since the workout's start.
                        if (pref5.isWorkoutOriginalTimeMode()) {
                            // A timestamp of 0 or less is not shown, and the date-time view keeps
                            // its current text.
                            if (minTs > 0) {
                                ((TextView) activity.findViewById(R.id.textViewHeartMinRateDateTime)).setText(ViewUtils2.formatTime(minTs));
                            }
                            if (maxTs > 0) {
                                ((TextView) activity.findViewById(R.id.textViewHeartMaxRateDateTime)).setText(ViewUtils2.formatTime(maxTs));
                                return;
                            }
                            return;
                        }
                        if (minTs > 0) {
                            ((TextView) activity.findViewById(R.id.textViewHeartMinRateDateTime)).setText(CommonHelper.formatDurationMillis(activity, minTs - activity.workout.getStartDateTime()));
                        }
                        if (maxTs > 0) {
                            ((TextView) activity.findViewById(R.id.textViewHeartMaxRateDateTime)).setText(CommonHelper.formatDurationMillis(activity, maxTs - activity.workout.getStartDateTime()));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 14: {
                androidx.fragment.app.FragmentActivity context = (androidx.fragment.app.FragmentActivity) sHandler;
                Workout workout = (Workout) resolver;
                // Hands the workout to the HealthDataSync singleton. The Boolean stored in self is
                // passed through as the last argument.
                HealthDataSync.getInstance().syncWorkout(context, workout, false, (Boolean) self);
                return;
            }
            case 15: {
                View reference = (View) sHandler;
                Activity activity = (Activity) resolver;
                // Captures the share area as an image first, and only then removes the temporary
                // view that kind 16 added to the summary tab.
                CommonHelper.shareViewAsImage(activity, reference);
                ((ViewGroup) activity.findViewById(R.id.tabWorkoutDetailsSummary)).removeView((View) self);
                return;
            }
            case 16: {
                int[] hr = (int[]) self;
                View view = (View) resolver;
                Activity activity = (Activity) sHandler;
                // Logs an analytics event for the current screen, tagged as a workout, before
                // building the shareable card.
                Analytics.logEvent(activity, Analytics.getCurrentScreen(), "workout");
                try {
                    TextView maxView = view.findViewById(R.id.textViewMaxHeart);
                    // hr[0] is shown as the maximum and hr[1] as the minimum heart rate, each
                    // followed by the bpm unit at 70% text size.
                    SpannableBuilder spannable = new SpannableBuilder(String.valueOf(hr[0]));
                    spannable.appendSpan(activity.getString(R.string.heart_bpm), new RelativeSizeSpan(0.7f));
                    maxView.setText(spannable);
                    TextView minView = view.findViewById(R.id.textViewMinHeart);
                    SpannableBuilder spannable2 = new SpannableBuilder(String.valueOf(hr[1]));
                    spannable2.appendSpan(activity.getString(R.string.heart_bpm), new RelativeSizeSpan(0.7f));
                    minView.setText(spannable2);
                    ((ViewGroup) activity.findViewById(R.id.tabWorkoutDetailsSummary)).addView(view);
                    View shareContent = view.findViewById(R.id.shareContent);
                    // The capture is delayed 100 ms, so the newly added view can lay out before
                    // kind 15 draws it. The five-argument constructor puts shareContent in data1,
                    // the activity in data2 and the card in data3, the slots that case 15 reads.
                    shareContent.postDelayed(new DispatchRunnable2(shareContent, activity, (Object) view, false, 15), 100L);
                    return;
                } catch (Exception e3) {
                    // If building the card fails, a toast shows the failure text together with the
                    // hint to remove some graphs.
                    Toast.makeText(activity, activity.getString(R.string.failed) + " " + activity.getString(R.string.remove_some_graphs), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            default: {
                // Any kind without its own case lands here. It forwards the view and workout to
                // the presenter held in the ListRowTask's data field.
                WorkoutInfoPresenter presenter2 = (WorkoutInfoPresenter) ((ListRowTask) self).data;
                View view2 = (View) sHandler;
                Workout workout2 = (Workout) resolver;
                presenter2.showWorkout(view2, workout2);
                return;
            }
        }
    }

    /**
     * Stores its arguments in order as data1, data2 and data3. The boolean parameter is not stored
     * or read.
     */
    public DispatchRunnable2(Object view, Object context, Object holder, boolean unused, int type) {
        this.kind = type;
        this.data1 = view;
        this.data2 = context;
        this.data3 = holder;
    }

    /**
     * Unlike the other constructor, this one takes the kind first. It stores its second argument
     * in data3, its third in data1 and its fourth in data2.
     */
    public DispatchRunnable2(int type, Object view, Object context, Object holder) {
        this.kind = type;
        this.data1 = context;
        this.data2 = holder;
        this.data3 = view;
    }
}
