/*
 * Runs one of many unrelated UI, chart, notification and data tasks, chosen by an integer code
 * fixed when the object is built. Each instance carries three untyped slots (target, data, extra)
 * that each case casts to the types it expects, so the same slot means different things in
 * different cases. Some cases do blocking work (database queries, step calculation) and then post
 * the UI part through runOnUiThread, a Handler or the UiUtils helpers. A few cases build a second
 * ActionRunnable2 with another code and pass themselves as its target, so the inner task can reach
 * the outer task's target: 20 schedules 19, and 28 starts 27 on a new thread.
 */
package unnamed;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;

import org.osmdroid.util.GeoPoint;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.modelVirtual.PaiBean;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.IncomingCallSettings;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.SleepIntervalData;
import com.mc.miband1.model2.Spo2Data;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.ui.oldVersions.OldVersionsActivity;
import com.mc.miband1.ui.settings.MorningSetupActivity;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.settings.ShortcutCardsActivity;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Every field is final, so an instance's behaviour is fixed at construction and run can be called
 * more than once; case 9, for example, runs another instance inline.
 */
public final class ActionRunnable2 implements Runnable {
    /**
     * Selects the switch branch in run; codes 0 to 28 have their own cases and any other value
     * falls through to the default steps-saving branch.
     */
    public final int taskId;
    /**
     * First argument slot; its type depends on taskId (a Context, Date, chart, view, rule, Boolean
     * and so on) and run casts it without checking.
     */
    public final Object data;
    /**
     * Second argument slot, cast per case like data; in cases 14 and 28 it may hold an optional
     * callback or preferences object.
     */
    public final Object extra;
    /**
     * The object the task acts on or reaches through, such as a fragment, activity or holder; in
     * cases 19 and 27 it is itself another ActionRunnable2 whose own target is then read.
     */
    public final Object target;

    /**
     * Builds a task fixed to code 8, which adjusts the rule for incoming calls and sends it
     * through the manager; only the rule, manager and batch are stored.
     */
    public ActionRunnable2(AlertRunnable alert, NotificationRule data, UserPreferences preferences, BLEManager extra, EventBatch target) {
        this.taskId = 8;
        this.data = data;
        this.extra = extra;
        this.target = target;
    }

    @Override
    public final void run() {
        // The fields are copied into locals so each case can cast them to its own types.
        int kind = this.taskId;
        // Holds 1 and is used as the value of the installed-package flag in case 12; case 23
        // reuses it as a mutable flag.
        int one = 1;
        // Shared counter starting at 0: the loop index in cases 10, 15 and 18, and in case 27 the
        // averaged step count, which stays 0 when the weekly average is off.
        int index = 0;
        Object target = this.target;
        Object extra = this.extra;
        Object payload = this.data;
        switch (kind) {
            // Adds a GPS point to the workout fragment's session manager; any Throwable is printed
            // and swallowed so a failed point does not crash the caller.
            case 0:
                try {
                    WorkoutsFragment f = (WorkoutsFragment) target;
                    f.sessionManager.addPoint((Context) payload, (GeoPoint) extra);
                } catch (Throwable ignored) {
                    ignored.printStackTrace();
                }
                return;
            // Refreshes the cached HeartRateHelper and then hands the view and list to
            // HomeLiteReadyRunnable on the fragment's UI thread.
            case 1: {
                HomeLiteFragment homeLiteFragmentTarget = (HomeLiteFragment) target;
                // The cached helper is rebuilt when absent or older than 7200000 ms (two hours);
                // cached at 10:00 and checked at 12:00:01, it is recreated and the timestamp
                // reset.
                if (HeartRateHelper.cachedInstance == null || System.currentTimeMillis() - HeartRateHelper.cacheTime > 7200000) {
                    HeartRateHelper.cachedInstance = HeartRateHelper.create(homeLiteFragmentTarget.getContext());
                    HeartRateHelper.cacheTime = System.currentTimeMillis();
                }
                // Going through runOnFragmentUiSafe means the UI step is done by UiUtils on the
                // fragment's UI thread, not on the caller's thread.
                UiUtils.runOnFragmentUiSafe(homeLiteFragmentTarget, new HomeLiteReadyRunnable(this, (View) payload, (RecyclerView) extra));
                return;
            }
            // Target is a BleTaskRunnable whose own target is the SleepFragment; payload is a
            // Context and extra the SleepDayData to show.
            case 2: {
                BleTaskRunnable homeLiteFragment = (BleTaskRunnable) target;
                SleepFragment fragment = (SleepFragment) homeLiteFragment.target;
                // Nothing is shown when the fragment has no root view.
                if (fragment.rootView != null) {
                    fragment.showSleepData((SleepDayData) extra);
                    // With UI effects disabled the data is still shown but the scroll animation to
                    // the details container is skipped.
                    if (!UserPreferences.getInstance((Context) payload).getDisableUIEffects()) {
                        ScrollView scrollView = fragment.rootView.findViewById(R.id.scrollViewSleepMonitorMain);
                        View textView = fragment.rootView.findViewById(R.id.containerSleepDetails);
                        if (scrollView != null && textView != null) {
                            scrollView.post(new ScrollRunnable(scrollView, textView, 0));
                        }
                    }
                }
                return;
            }
            // Builds the sleep stage chart for one day, starts heart-rate loading, posts the step
            // total and, when there is any sleep time, the detail panel; payload is the
            // SleepDayData, extra the LineChart, target the SleepFragment.
            case 3: {
                SleepDayData data = (SleepDayData) payload;
                SleepFragment sleepFragment = (SleepFragment) target;
                Context context = sleepFragment.getContext();

                if (context != null) {
                    // The ordered sleep intervals of the day; they set the chart's time range and
                    // feed the detail builder below.
                    List arrayList = data.getSleepDataIntervals(context);

                    QueryBuilder2 queryBuilder = new QueryBuilder2();
                    // The previous day's record is fetched by matching dayDate one day (86400000
                    // ms) earlier and is handed to SleepHeartLoader.
                    queryBuilder.whereLongEquals(data.getDayDate() - 86400000, "dayDate");
                    SleepDayData previousRecord = (SleepDayData) ContentProviderDB.parseObject(
                            ContentProviderDB.call(context, "", ContentProviderDB.queryToBundle(queryBuilder)), SleepDayData.class);

                    LineChart chart = (LineChart) extra;
                    SleepDayData data1 = (SleepDayData) payload;
                    Context context1 = sleepFragment.getContext();

                    if (context1 != null) {
                        LineData localLineData = new LineData();
                        localLineData.setDrawValues(false);
                        long startDateTime = 0L;
                        long endDateTime = 0L;
                        // With no intervals both bounds stay 0 and the loop adds no data sets.
                        if (arrayList.size() > 0) {
                            startDateTime = ((SleepIntervalData) arrayList.get(0)).getStartDateTime();
                            // The end of the range comes from the interval that
                            // ListUtils.getFromEnd(1, ...) returns from the list.
                            endDateTime = ((SleepIntervalData) ListUtils.getFromEnd(1, arrayList)).getEndDateTime();
                        }

                        boolean hasType8 = false;
                        boolean hasType7 = false;
                        boolean hasType11 = false;
                        long lastEndTime = 0L;

                        // lastEndTime is updated only for intervals that are drawn or ignored by
                        // type, so a skipped overlapping interval does not move it.
                        for (SleepIntervalData interval : (List<SleepIntervalData>) arrayList) {
                            // intervals starting before the end of the previous one are skipped
                            if (interval.getStartDateTime() < lastEndTime) {
                                continue;
                            }

                            ArrayList entries = new ArrayList();
                            // X values are seconds from the first interval's start: with the first
                            // interval starting at T, an interval from T+90000 ms to T+150000 ms
                            // spans x 90 to 150.
                            float startX = (float) ((int) ((interval.getStartDateTime() - startDateTime) / 1000));
                            float endX = (float) ((int) ((interval.getEndDateTime() - startDateTime) / 1000));
                            // Each interval is drawn as a closed rectangle (0, height, height, 0);
                            // the height marks the type: 120 for type 5, 160 for type 8 and 200
                            // for types 4, 7 and 11, while other types add no data set.
                            if (interval.getType() == 5) {
                                entries.add(new Entry(startX, 0.0F, interval));
                                entries.add(new Entry(startX, 120.0F, interval));
                                entries.add(new Entry(endX, 120.0F, interval));
                                entries.add(new Entry(endX, 0.0F, interval));
                                LineDataSet dataSet = SleepIntervalRenderer.getInstance(context1).createDataSet(context1, entries, interval);
                                localLineData.addDataSet(dataSet);
                            } else if (interval.getType() == 8) {
                                // The type 8, 7 and 11 flags are passed to SleepChartUpdater so it
                                // knows which of those types the chart contains.
                                hasType8 = true;
                                entries.add(new Entry(startX, 0.0F, interval));
                                entries.add(new Entry(startX, 160.0F, interval));
                                entries.add(new Entry(endX, 160.0F, interval));
                                entries.add(new Entry(endX, 0.0F, interval));
                                LineDataSet dataSet = SleepIntervalRenderer.getInstance(context1).createDataSet(context1, entries, interval);
                                localLineData.addDataSet(dataSet);
                            } else if (interval.getType() == 4) {
                                entries.add(new Entry(startX, 0.0F, interval));
                                entries.add(new Entry(startX, 200.0F, interval));
                                entries.add(new Entry(endX, 200.0F, interval));
                                entries.add(new Entry(endX, 0.0F, interval));
                                LineDataSet dataSet = SleepIntervalRenderer.getInstance(context1).createDataSet(context1, entries, interval);
                                localLineData.addDataSet(dataSet);
                            } else if (interval.getType() == 7) {
                                hasType7 = true;
                                entries.add(new Entry(startX, 0.0F, interval));
                                entries.add(new Entry(startX, 200.0F, interval));
                                entries.add(new Entry(endX, 200.0F, interval));
                                entries.add(new Entry(endX, 0.0F, interval));
                                LineDataSet dataSet = SleepIntervalRenderer.getInstance(context1).createDataSet(context1, entries, interval);
                                localLineData.addDataSet(dataSet);
                            } else if (interval.getType() == 11) {
                                hasType11 = true;
                                entries.add(new Entry(startX, 0.0F, interval));
                                entries.add(new Entry(startX, 200.0F, interval));
                                entries.add(new Entry(endX, 200.0F, interval));
                                entries.add(new Entry(endX, 0.0F, interval));
                                LineDataSet dataSet = SleepIntervalRenderer.getInstance(context1).createDataSet(context1, entries, interval);
                                localLineData.addDataSet(dataSet);
                            }

                            lastEndTime = interval.getEndDateTime();
                        }

                        // The axis formatter spans the same start and end times, with 1000
                        // matching the seconds scale of the x values.
                        DateAxisFormatter axisFormatter = new DateAxisFormatter(context1, startDateTime, endDateTime, 1000, true, true, true, true);
                        XAxis xAxis = chart.getXAxis();
                        xAxis.setLabelCount(axisFormatter.computeLabelCount(context1, false), true);
                        xAxis.setValueFormatter(axisFormatter);
                        chart.setXAxisRenderer(new TimeAxisRenderer(chart.getViewPortHandler(), xAxis, chart.getTransformer(YAxis.AxisDependency.LEFT)));
                        // The finished LineData is applied to the chart on the UI thread; if the
                        // fragment has no activity the chart is left untouched.
                        if (sleepFragment.getActivity() != null) {
                            sleepFragment.getActivity().runOnUiThread(new SleepChartUpdater(sleepFragment, chart, localLineData, arrayList, hasType8, hasType7, hasType11));
                        }

                        // Heart-rate loading runs on its own thread with the same range and
                        // LineData, so the chart can gain a heart-rate series after the stage
                        // blocks are drawn.
                        new Thread(new SleepHeartLoader(sleepFragment, context1, data1, arrayList, startDateTime, endDateTime, chart, localLineData, previousRecord)).start();
                    }
                    // Steps are computed here and only the result is posted, with code 14, to the
                    // activity's UI thread.
                    int steps = data.calculateSteps(context);
                    UiUtils.runOnActivityUiSafe(sleepFragment.getActivity(), new DispatchRunnable5(steps, 14, sleepFragment));

                    FragmentActivity currentActivity = sleepFragment.getActivity();
                    View rootView = sleepFragment.rootView;
                    if (currentActivity != null && rootView != null) {
                        int totalMinutes = data.getTotalMinutes(true);
                        // The detail panel is built only for a day with some sleep minutes.
                        if (totalMinutes > 0) {
                            SleepDayData sleepData = (SleepDayData) payload;
                            MultiModeCallback callback = new MultiModeCallback(12, this, sleepData);
                            Context appContext = currentActivity.getApplicationContext();
                            SleepDetailData detail = null;
                            try {
                                // If building the detail fails it stays null and the panel is
                                // still posted.
                                detail = SleepDetailBuilder.build(appContext, sleepData, arrayList);
                            } catch (Exception ignored) {
                            }
                            ArrayList records = new ArrayList();
                            try {
                                long endTime = sleepData.getDayDate() + 86400000L;
                                // Records cover dayDate minus 3888000000 ms (45 days) up to the
                                // end of the day; on failure the list stays empty.
                                records = SleepAnalysis.loadSleepRecords(appContext, sleepData.getDayDate() - 3888000000L, endTime);
                            } catch (Exception ignored) {
                            }
                            // The panel is built on the activity's UI thread by DeferredUiTask,
                            // with a MultiModeCallback of code 12 wrapping this task and the day's
                            // data.
                            UiUtils.runOnActivityUiSafe(
                                    currentActivity, new DeferredUiTask(callback, currentActivity, rootView, sleepData, detail, records, 3, false)
                            );
                        }
                    }
                }
                return;
            }
            // Saves steps between the payload and extra dates, then sends an internal action so
            // other parts can refresh; the context comes from the holder's view.
            case 4: {
                StepsHelper.getInstance();
                FragmentHolderSteps fragmentHolder = (FragmentHolderSteps) ((AdapterOwner) target).owner;
                Context context = fragmentHolder.view.getContext();
                long time = ((Date) payload).getTime();
                long time1 = ((Date) extra).getTime();
                StepsHelper.saveStepsFromActivity(context, time, time1);
                CommonHelper.sendInternalAction(fragmentHolder.view.getContext(), "");
                return;
            }
            // Stops and clears the animation on the extra view, but only while the WeightFragment
            // reached through the lookup task is still attached.
            case 5: {
                Animation animation = (Animation) payload;
                WeightFragment fragment1 = (WeightFragment) ((ActivityCallbackHandler) ((LookupTask) target).owner).target;
                if (!fragment1.isDetached()) {
                    animation.cancel();
                    animation.reset();
                    ((View) extra).clearAnimation();
                }
                return;
            }
            // Replaces the button's listener with a SwitchChangeListener that wraps the original
            // listener and the runnable.
            case 6: {
                CompoundButton compoundButton = (CompoundButton) payload;
                compoundButton.setOnCheckedChangeListener(new SwitchChangeListener((CompoundButton.OnCheckedChangeListener) extra, (Runnable) target, false, 7));
                return;
            }
            // Adds one inflated row per mod in the payload's entries to the extra container, then
            // hides the loading text; if the fragment has no activity or no view nothing is added.
            case 7: {
                MultiTaskRunnable multiTaskRunnable = (MultiTaskRunnable) ((ProgressCallback) target).callback;
                Context context1 = ((androidx.fragment.app.Fragment) multiTaskRunnable.owner).getActivity();
                View fragmentRootView = ((androidx.fragment.app.Fragment) multiTaskRunnable.owner).getView();
                if (context1 != null && fragmentRootView != null) {
                    LayoutInflater inflater = LayoutInflater.from(context1);

                    for (BandbbsItem mod : (ArrayList<BandbbsItem>) ((ResultHolder) payload).entries) {
                        PluginInfo info = mod.getDetails();
                        View layout = inflater.inflate(R.layout.row_miband_mod, null);
                        View.OnClickListener onClickListener = new DispatchClickListener(10, this, mod);
                        TextView textView = layout.findViewById(R.id.textViewTitle);
                        StringBuilder builder = new StringBuilder().append(mod.getTitle()).append(" (");
                        String label = mod.label;
                        // A null label is replaced by an empty string and written back to the
                        // item, so later reads see "".
                        if (label == null) {
                            label = "";
                            mod.label = "";
                        }
                        // Row title reads "title (label)" with "@author" on a second line.
                        textView.setText(builder.append(label).append(")\n@").append(mod.getDetails().getAuthor()).toString());
                        textView.setOnClickListener(onClickListener);
                        Button settings = layout.findViewById(R.id.buttonGet);
                        settings.setOnClickListener(onClickListener);
                        List<ImageInfo> icons = info.getImages();
                        ImageView icon1 = layout.findViewById(R.id.imageViewPreview1);
                        ImageView icon2 = layout.findViewById(R.id.imageViewPreview2);
                        ImageView icon3 = layout.findViewById(R.id.imageViewPreview3);
                        // Up to three preview images are loaded with Glide; image views beyond the
                        // list size stay empty.
                        if (icons.size() > 0) {
                            com.bumptech.glide.Glide.with(context1.getApplicationContext()).load(icons.get(0).getUrl()).into(icon1);
                        }
                        if (icons.size() > 1) {
                            com.bumptech.glide.Glide.with(context1.getApplicationContext()).load(icons.get(1).getUrl()).into(icon2);
                        }
                        if (icons.size() > 2) {
                            com.bumptech.glide.Glide.with(context1.getApplicationContext()).load(icons.get(2).getUrl()).into(icon3);
                        }
                        // Listeners are attached to all three previews even when fewer images
                        // exist, each with its own index into the image list.
                        icon1.setOnClickListener(new PreviewClickListener(this, icons, 0));
                        icon2.setOnClickListener(new PreviewClickListener(this, icons, 1));
                        icon3.setOnClickListener(new PreviewClickListener(this, icons, 2));
                        ((ViewGroup) extra).addView(layout);
                    }

                    // Loading text is hidden once all rows are added.
                    View textViewLoading = fragmentRootView.findViewById(R.id.textViewLoading);
                    textViewLoading.setVisibility(View.GONE);
                }
                return;
            }
            // For incoming-call rules, sets up the display text, repeat count and vibration; then
            // builds the text into the batch and sends it once.
            case 8: {
                EventBatch batch = (EventBatch) target;
                BLEManager manager = (BLEManager) extra;
                NotificationRule con = (NotificationRule) payload;
                if (con instanceof IncomingCallSettings) {
                    IncomingCallSettings incomingCallSettings = (IncomingCallSettings) con;
                    con.setDisplayNotificationText_v2(true);
                    con.setNotificationText(incomingCallSettings.getDisplayName());
                    // Default repeat count is 20 when stop-vibration is off.
                    con.setIconRepeat(20);
                    if (incomingCallSettings.isStopVibrationEnabled()) {
                        // The repeat count is the stop time divided by 2.5: 10 seconds gives 4,
                        // and 2 seconds gives 0, which is raised to 1 so the icon shows at least
                        // once.
                        con.setIconRepeat((int) (((double) incomingCallSettings.getStopVibrationSeconds()) / 2.5D));
                        if (con.getIconRepeat() == 0) {
                            con.setIconRepeat(1);
                        }
                    }
                    con.mixTextVibration = true;
                    // A rule without its own vibration gets the call pattern.
                    if (!incomingCallSettings.isAddCustomVibration_v2()) {
                        con.setIconAltPrimaryOnly(23);
                        con.setIconAltSecondary(23);
                        con.setAddCustomVibration_v2(false);
                        // The fixed call pattern is 12 vibrations of 300 ms with 100 ms gaps.
                        con.setVibrateNumber(12);
                        con.setVibrateLength(300, false);
                        con.setVibrateDelay(100, false);
                    }
                }

                // Text building must run before sending, since it fills the batch that
                // sendNotification receives.
                DeviceSyncer.INSTANCE.buildText(manager, con, batch);

                // processes the batch once if it contains at least one packet
                for (AlertType alert : (List<AlertType>) batch.events) {
                    if (!(alert instanceof BasePacket)) {
                        continue;
                    }
                    // A failed send is swallowed; the break makes sure the batch is sent at most
                    // once, however many packets it holds.
                    try {
                        manager.sendNotification(batch);
                    } catch (Exception ignored) {
                    }
                    break;
                }
                return;
            }
            // When the payload Boolean is true the extra task runs inline first; the profile is
            // closed after that on the normal path.
            case 9:
                if ((Boolean) payload) {
                    ((ActionRunnable2) extra).run();
                }
                ((BluetoothProfileConnector) target).closeProfile();
                return;
            // Builds one MorningSetupItem per option byte of the setup activity, marked checked
            // when the user's morning setup list contains it, then refreshes the adapter.
            case 10: {
                MorningSetupActivity setupActivity = (MorningSetupActivity) ((ActivityResultHandler2) target).arg3;
                byte[] options = setupActivity.payload;
                int length = options.length;
                for (; index < length; ++index) {
                    byte b = options[index];
                    Byte boxed = b;
                    // The explicit Byte boxing matches the element type of the morning setup list,
                    // so contains compares Byte values.
                    boolean contains = ((UserPreferences) payload).getBandMorningSetup().contains(boxed);
                    ((ArrayList) extra).add(new MorningSetupItem(b, contains));
                }
                setupActivity.adapter.notifyDataSetChanged();
                return;
            }
            // Forwards the payload list and extra event to the PermissionCallback held by the
            // MultiModeCallback.
            case 11:
                ((PermissionCallback) ((MultiModeCallback) target).target).onResult((LinkedList) payload, (Event2) extra);
                return;
            // Shows an indeterminate progress dialog and fetches the changelog asynchronously; the
            // request carries a flag for installed packages and the app's version code.
            case 12: {
                OldVersionsActivity oldVersionsActivity = (OldVersionsActivity) target;
                ProgressDialog progressDialog = new ProgressDialog(oldVersionsActivity);
                progressDialog.setIndeterminate(true);
                progressDialog.setTitle(oldVersionsActivity.getString(R.string.notice_alert_title));
                progressDialog.setMessage(oldVersionsActivity.getString(R.string.loading));
                progressDialog.show();
                OkHttpClient client = HttpClientFactory.create(20);
                HashMap parameters = new HashMap();
                Context context2 = oldVersionsActivity.getApplicationContext();
                boolean anyInstalled = false;
                // The flag is set when any one of the listed package checks succeeds; the checks
                // stop at the first match.
                if (CommonHelper.isPackageInstalled(context2, new String(new byte[]{}))
                        || CommonHelper.isPackageInstalled(context2, new String(new byte[]{}))
                        || CommonHelper.isPackageInstalled(context2, new KindedQuery(20).toString())
                        || CommonHelper.isPackageInstalled(context2, new KindedQuery(21).toString())
                        || CommonHelper.isPackageInstalled(context2, new KindedQuery(18).toString())
                        || CommonHelper.isPackageInstalled(context2, new KindedQuery(19).toString())
                        || CommonHelper.isPackageInstalled(context2, new String(new byte[]{}))
                        || CommonHelper.isPackageInstalled(context2, new String(new byte[]{}))
                        || CommonHelper.isPackageInstalled(context2, new String(new byte[]{}))
                        || CommonHelper.isPackageInstalled(context2, new String(new byte[]{}))
                        || CommonHelper.isPackageInstalled(context2, new String(new byte[]{}))
                ) {
                    anyInstalled = true;
                }

                // The flag is sent as the string "1" or "0".
                parameters.put("", String.valueOf(anyInstalled ? one : 0));
                parameters.put("code", String.valueOf(CommonHelper.getVersionCode()));
                // URL is the SDK prefix, the channel id and "/changelog", with the parameters
                // passed to createRequest.
                Request request = HttpClientFactory.createRequest(AppConstants.buildSdkSuffixStringT() + ChannelIds.getId() + "/changelog", parameters);
                Call httpTask = client.newCall(request);
                // The call is enqueued, so run returns at once; ImportRequest receives the
                // handler, the dialog and the list view for the response.
                httpTask.enqueue(new ImportRequest(this, (Handler) payload, progressDialog, (ListView) extra, 6));
                return;
            }
            // Puts the new track on the map, redraws it and marks the host as changed.
            case 13: {
                TrackOverlayController controller = ((TrackOverlayHolder) target).controller;
                TrackData data = (TrackData) payload;
                controller.mapView.setTrack(data);
                controller.mapView.invalidate();

                GpsActivityHost activityHost = (GpsActivityHost) extra;
                activityHost.dirty = true;
                if (activityHost instanceof WorkoutDetailsActivity) {
                    WorkoutDetailsActivity detailsActivity = (WorkoutDetailsActivity) activityHost;
                    // On a workout details screen the overlay is also redrawn, but only while the
                    // pager shows page 1.
                    if (detailsActivity.pager.getCurrentItem() == 1) {
                        controller.draw(activityHost, true, detailsActivity.workout, false, null);
                    }
                }
                return;
            }
            // Stops GPS tracking, swaps the stop button for the play button when they exist, then
            // runs the optional callback.
            case 14: {
                GpsUtils.stop(((GpsTrackOverlayTask) target).owner.activity);
                AppCompatActivity activity = (GpsActivityHost) payload;
                View stopButton = activity.findViewById(R.id.fabGPSButtonStop);
                if (stopButton != null) {
                    stopButton.setVisibility(View.GONE);
                }
                View playButton = activity.findViewById(R.id.fabGPSButtonPlay);
                if (playButton != null) {
                    playButton.setVisibility(View.VISIBLE);
                }
                Runnable runnable = (Runnable) extra;
                if (runnable != null) {
                    runnable.run();
                }
                return;
            }
            // Fills the container with one row per non-zero day of weekData, showing the date,
            // week score, daily score and change.
            case 15: {
                ActivityScoreChart scoreChart = (ActivityScoreChart) target;
                Context context3 = (Context) payload;
                ViewGroup container = (ViewGroup) extra;

                // Old rows are removed first so repeated runs do not duplicate them.
                container.removeAllViews();
                for (; index < scoreChart.weekData.size(); ++index) {
                    PaiBean dayData = (PaiBean) scoreChart.weekData.get(index);
                    if (!dayData.isZero()) {
                        View row = View.inflate(context3, R.layout.list_row_week_info, null);
                        TextView textViewDayInfo = (TextView) row.findViewById(R.id.textViewDate);
                        // Date text is the full weekday name followed by the long date style
                        // (DateFormat style 1) in the configuration locale.
                        Format dayFormat = new SimpleDateFormat("EEEE", context3.getResources().getConfiguration().locale);
                        Locale locale = context3.getResources().getConfiguration().locale;
                        DateFormat dateFormat = DateFormat.getDateInstance(1, locale);
                        Date date = new Date(dayData.timestamp);
                        textViewDayInfo.setText(dayFormat.format(date) + " " + dateFormat.format(date));
                        ((TextView) row.findViewById(R.id.textViewValue)).setText(String.valueOf(dayData.weekPai));
                        TextView textView_Gain = (TextView) row.findViewById(R.id.textViewGain);
                        textView_Gain.setText("");

                        // Change is measured against the entry just before it in weekData and
                        // divided by the current value: previous 80 and current 100 give 0.2,
                        // passed on as 20 with "%".
                        if (index > 0) {
                            PaiBean prev = (PaiBean) scoreChart.weekData.get(index - 1);
                            double gain = dayData.weekPai - prev.weekPai;
                            gain = gain * 1.0D / dayData.weekPai;
                            String gainText = UiUtils.formatSignedValue(gain * 100.0D, "%");
                            textView_Gain.setText(gainText);
                            // Negative change is red; zero or positive is green.
                            if (gain < 0.0D) {
                                textView_Gain.setTextColor(ContextCompat.getColor(context3, R.color.darkred));
                            } else {
                                textView_Gain.setTextColor(ContextCompat.getColor(context3, R.color.darkgreen));
                            }
                        }

                        ImageView imageViewInfo1 = (ImageView) row.findViewById(R.id.imageViewInfo1);
                        com.bumptech.glide.Glide.with(context3).load(R.drawable.ic_stars_black_24dp).into(imageViewInfo1);
                        TextView textViewInfo1 = (TextView) row.findViewById(R.id.textViewInfo1);
                        textViewInfo1.setText(String.valueOf(dayData.getPai()));
                        // The score text opens details for that day through DispatchClickListener.
                        textViewInfo1.setOnClickListener(new DispatchClickListener(this, context3, dayData));
                        container.addView(row);
                    }
                }
                return;
            }
            // Hides each settings section with no visible setting, then shows the extra text only
            // when every section is hidden and refreshes the section list.
            case 16: {
                TextView v = (TextView) extra;
                LinearLayout group = (LinearLayout) payload;
                SettingsActivity activity2 = (SettingsActivity) target;
                // Skipped when the activity is finishing or destroyed, since its views may no
                // longer be in use.
                if (!activity2.isFinishing() && !activity2.isDestroyed()) {
                    boolean anyVisible = false;

                    for (int ii = 0; ii < group.getChildCount(); ii++) {
                        View view = group.getChildAt(ii);
                        // The extra text itself and children that are not ViewGroups are left as
                        // they are.
                        if (view != v && view instanceof ViewGroup) {
                            ViewGroup groupLayout = (ViewGroup) view;
                            boolean b = false;
                            int[] settings;
                            int id;
                            Iterator it = SettingsCatalog.settingGroups.iterator();

                            // a section stays visible if any of its settings views is visible
                            while (true) {
                                // When no id of a group is visible, continue moves to the next
                                // group; the loop ends on the first visible id or when groups run
                                // out, and then the section's visibility is set once.
                                if (it.hasNext()) {
                                    settings = ((SettingsGroup) it.next()).viewIds;
                                    int length = settings.length;

                                    for (int jj = 0; jj < length; jj++) {
                                        id = settings[jj];
                                        View group2 = groupLayout.findViewById(id);
                                        if (group2 != null && group2.getVisibility() == View.VISIBLE) {
                                            b = true;
                                            break;
                                        }
                                    }

                                    if (!b) {
                                        continue;
                                    }
                                }

                                view.setVisibility(b ? View.VISIBLE : View.GONE);
                                anyVisible |= b;
                                break;
                            }
                        }
                    }

                    // The extra text shows only when no section stayed visible.
                    v.setVisibility(anyVisible ? View.GONE : View.VISIBLE);
                    activity2.updateSections();
                }
                return;
            }
            // Updates the open progress dialog; a null title or message leaves that part
            // unchanged, and nothing happens when there is no dialog.
            case 17: {
                SettingsActivity activity3 = ((SettingsHost2) target).activity;
                if (activity3.progressDialog != null) {
                    if (payload != null) {
                        activity3.progressDialog.setTitle((String) payload);
                    }

                    if (extra != null) {
                        activity3.progressDialog.setMessage((String) extra);
                    }
                }
                return;
            }
            // Appends the cards in payload order to the extra list, then refreshes the cards
            // adapter.
            case 18: {
                for (int length = ((ShortcutCard[]) payload).length; index < length; ++index) {
                    ShortcutCard card = (((ShortcutCard[]) payload)[index]);
                    ((ArrayList) extra).add(card);
                }
                ((ShortcutCardsActivity) ((SleepNotificationHandler) target).second).cardsAdapter.notifyDataSetChanged();
                return;
            }
            // Adds the extra data set to the chart, clears any highlight and redraws; any
            // exception, such as the chart having no data yet, drops the update silently.
            case 19: {
                LineChart chart = (LineChart) payload;
                try {
                    chart.highlightValues(null);
                    LineData lineData = chart.getData();
                    lineData.addDataSet((LineDataSet) extra);
                    chart.notifyDataSetChanged();
                    chart.invalidate();
                    // this.target is the case 20 task that scheduled this one, and its target
                    // holds the day holder to refresh.
                    DayDataHolder holder = (DayDataHolder) ((SleepChartLoader) ((ActionRunnable2) this.target).target).holder;
                    holder.refresh();
                } catch (Exception ignored) {
                }
                return;
            }
            // Schedules case 19 to run on the chart after 400 ms, passing itself as target so case
            // 19 can reach this task's target.
            case 20: {
                LineChart chart = (LineChart) payload;
                chart.postDelayed(new ActionRunnable2(19, this, chart, (LineDataSet) extra), 400);
                return;
            }
            // Loads the day's sleep data and hands it with code 18 to the main UI thread.
            case 21: {
                SleepDayData data2 = (SleepDayData) extra;
                Context context5 = (Context) payload;
                List<SleepData> sleepData = data2.getSleepData(context5);
                UiUtils.runOnMainUi(context5, new DispatchRunnable4(18, this, sleepData));
                return;
            }
            // Asks for confirmation with the payload message; cancel only closes the dialog, while
            // the positive button runs the extra runnable.
            case 22: {
                androidx.fragment.app.Fragment fragment3 = (androidx.fragment.app.Fragment) target;
                Runnable dialogFragment = (Runnable) extra;
                String message = (String) payload;
                (new MaterialAlertDialogBuilder(fragment3.getContext())).setMessage(message).setNegativeButton(android.R.string.cancel, null).setPositiveButton(R.string.health_save_anyway, new DialogClickHandler4(dialogFragment, 0)).show();
                return;
            }
            // Shows the latest SpO2 reading as "value% text" and, when the holder has a pending
            // runnable, redraws the chart and refreshes the holder; errors are swallowed.
            case 23: {
                ArrayList spo2List = (ArrayList) extra;
                View commandsPage = (View) payload;
                Spo2Holder spo2Holder = (Spo2Holder) target;
                try {
                    TextView textView_Commands_Spo2 = (TextView) commandsPage.findViewById(R.id.textViewHomeSpo2);
                    if (textView_Commands_Spo2 != null && spo2List.size() > 0) {
                        // Only the last entry of the list is shown; an empty list leaves the text
                        // as it was.
                        Spo2Data lastSpo2 = (Spo2Data) spo2List.get(spo2List.size() - 1);
                        if (lastSpo2 != null) {
                            int value = lastSpo2.getValue();
                            String valueText = value + "% " + lastSpo2.getText(spo2Holder.getContext());
                            textView_Commands_Spo2.setText(valueText);
                        }
                    }

                    // "one" becomes a flag here: it drops to 0 when there is no pending runnable,
                    // so the chart and holder are left alone.
                    if (spo2Holder.pendingRunnable == null) {
                        one = 0;
                    }

                    if (one != 0) {
                        LineChart lineChart_Spo2 = commandsPage.findViewById(R.id.chartHomeSpo2);
                        if (lineChart_Spo2 != null) {
                            lineChart_Spo2.invalidate();
                        }

                        spo2Holder.refresh();
                    }
                } catch (Exception ignored) {
                }
                return;
            }
            // Loads weeks, draws the chart and attaches content for the listener's calendar, then
            // clears needsRefresh; without a context nothing runs and the flag stays set.
            case 24: {
                ChartListenerL listenerL = (ChartListenerL) target;
                Context context6 = listenerL.getContext();
                if (context6 != null) {
                    listenerL.scoreChart.loadWeeks(context6, listenerL.calendar);
                    listenerL.scoreChart.drawMonthlyChart(context6, (CombinedChart) payload);
                    listenerL.scoreChart.attachMonthContent(context6, listenerL, (ViewGroup) extra);
                    listenerL.needsRefresh = false;
                }
                return;
            }
            // Same steps as the case above with the single-week loader, chart and content.
            case 25: {
                ChartListenerO listenerO = (ChartListenerO) target;
                Context context7 = listenerO.getContext();
                if (context7 != null) {
                    listenerO.scoreChart.loadWeek(context7, listenerO.calendar);
                    listenerO.scoreChart.drawWeekChart(context7, (CombinedChart) payload);
                    listenerO.scoreChart.attachContent(context7, listenerO, (ViewGroup) extra);
                    listenerO.needsRefresh = false;
                }
                return;
            }
            // Same steps with the months loader, the daily chart drawer and the year content.
            case 26: {
                ChartListenerQ listenerQ = (ChartListenerQ) target;
                Context context8 = listenerQ.getContext();
                if (context8 != null) {
                    listenerQ.scoreChart.loadMonths(context8, listenerQ.calendar);
                    listenerQ.scoreChart.drawDailyChart(context8, (CombinedChart) payload);
                    listenerQ.scoreChart.attachYearContent(context8, listenerQ, (ViewGroup) extra);
                    listenerQ.needsRefresh = false;
                }
                return;
            }
            // Meant for a worker thread: reads a level from BatteryInfo and, if enabled, the 7-day
            // step average, then posts both to the holder's main handler.
            case 27: {
                Context context9 = (Context) payload;
                // The value returned by BatteryInfo.getLevel is stored in steps and is what gets
                // posted as the first value.
                int steps = BatteryInfo.getInstance().getLevel(context9, true, true);
                UserPreferences userPreferences = (UserPreferences) extra;

                // When the average is off, index stays 0 and 0 is posted as the average.
                if (userPreferences.getShowHomeLastWeekAvg()) {
                    Bundle nub = new Bundle();
                    Date now = new Date();
                    nub.putLong("startDay", now.getTime());
                    nub.putInt("days", 7);
                    // Queries 7 days of step records starting at the current time, through
                    // queryWithRetry.
                    ArrayList stepsList = ContentProviderDB.queryList(DataSyncReceiver.queryWithRetry(context9, "", nub), StepsData.class);

                    StepsHelper.getInstance();
                    StepsData stepsData = StepsHelper.averageSteps(stepsList);
                    index = stepsData.getSteps();
                }

                // target is the case 28 task, whose own target is the Steps7Holder.
                Steps7Holder steps7Holder = (Steps7Holder) ((ActionRunnable2) target).target;
                steps7Holder.mainHandler.post(new StepsDataPoster(this, steps, index, 2));
                return;
            }
            // Starts case 27 on a new thread, passing itself as target so case 27 can reach this
            // task's target.
            case 28: {
                Context context = (Context) payload;
                UserPreferences pref = (UserPreferences) extra;
                Thread thread = new Thread(new ActionRunnable2(27, this, context, pref));
                thread.start();
                return;
            }
            // Any code outside 0 to 28: saves steps between the two dates and sends an internal
            // action, using the context of the StepsLogAdapter reached through the click
            // listeners.
            default: {
                StepsHelper.getInstance();
                MultiActionClickListener listener = (MultiActionClickListener) ((StepsAdapterHolder) target).clickListener;
                Context context2 = ((StepsLogAdapter) ((DispatchClickListener) listener.owner).host).getContext();
                long time = ((Date) payload).getTime();
                long time1 = ((Date) extra).getTime();
                StepsHelper.saveStepsFromActivity(context2, time, time1);
                CommonHelper.sendInternalAction(((StepsLogAdapter) ((DispatchClickListener) listener.owner).host).getContext(), "");
                return;
            }
        }
    }

    /**
     * General constructor; note the order: target comes before data and extra.
     */
    public ActionRunnable2(int kind, Object target, Object data, Object extra) {
        this.taskId = kind;
        this.data = data;
        this.extra = extra;
        this.target = target;
    }

    /**
     * Builds a task fixed to code 6, which wraps the button's checked-change listener.
     */
    public ActionRunnable2(CompoundButton button, CompoundButton.OnCheckedChangeListener listener, Runnable runnable) {
        this.taskId = 6;
        this.data = button;
        this.extra = listener;
        this.target = runnable;
    }

    /**
     * Chosen instead of the general constructor when the second argument's static type is a
     * Context; that Context goes into data, and the third argument becomes target.
     */
    public ActionRunnable2(int kind, Context context, Object target, Object extra) {
        this.taskId = kind;
        this.extra = extra;
        this.data = context;
        this.target = target;
    }
}
