/*
 * Packs one of several background jobs into a runnable: a type code, three untyped object slots
 * and one int. Each constructor fixes taskType and fills the slots, and run() switches on taskType
 * and casts the slots back to what that branch expects. The jobs are a webhook GET (1), live
 * workout view refreshes (2 to 4), sleep resyncs over a date range (5, 6, 10), closing the backup
 * export dialog (7), opening a workout's details (8), binding a home sleep card (9) and
 * notification statistics (the default, reached with 11). A caller must pass objects that match
 * the type, or run() fails with ClassCastException.
 */
package unnamed;

import okhttp3.Request;

import okhttp3.OkHttpClient;
import okhttp3.Call;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.ButtonSettingAdd;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.StatLogs;
import com.mc.miband1.model2.Statistics;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.steps.CircleProgressView;
import com.mc.miband1.ui.helper.RectProgressView;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public final class BackgroundTask2 implements Runnable {
    /**
     * Picks the branch in run(); 11, 0 and any value outside 1 to 10 all reach the default
     * statistics branch.
     */
    public final int taskType;
    /**
     * The meaning of first, second and third changes with taskType; run() casts them separately in
     * each branch.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Per-task int: the endpoint code in type 1, the number shown in the workout views in 2 to 4,
     * the mode handed to resyncSleepRange in 5, 6 and 10, the first argument of showExportError in
     * 7, the action code in 8, the count in 9, and in the default branch 0 means the notification
     * counters are bumped.
     */
    public final int index;

    /**
     * Uses type 11, which has no case of its own and so runs the statistics branch; flashFlag
     * lands in index, where 0 counts the event as a notification.
     */
    public BackgroundTask2(Context context, AlertType alertType, int flashFlag, EventBatch event) {
        this.taskType = 11;
        this.first = context;
        this.second = alertType;
        this.index = flashFlag;
        this.third = event;
    }

    /**
     * The caller picks taskType, so this constructor can build any branch; the slots are filled
     * exactly as passed.
     */
    public BackgroundTask2(Object third, Object first, Object second, int index, int taskType) {
        this.taskType = taskType;
        this.third = third;
        this.first = first;
        this.second = second;
        this.index = index;
    }

    /**
     * host is not stored; requestId goes into index, where 126, 127 and 128 choose the API path.
     */
    public BackgroundTask2(AnalyticsSender host, Context context, int requestId, ButtonSettingAdd webhook, ResultCallback3 result) {
        this.taskType = 1;
        this.first = context;
        this.index = requestId;
        this.second = webhook;
        this.third = result;
    }

    /**
     * startDate and endDate are turned into epoch milliseconds in run() and bound the sleep range
     * to resync, with mode as index.
     */
    public BackgroundTask2(Context context, int mode, Date startDate, Date endDate) {
        this.taskType = 5;
        this.first = context;
        this.index = mode;
        this.second = startDate;
        this.third = endDate;
    }

    /**
     * The dialog goes in first, the message in second and the activity in third, which is the
     * layout case 7 casts back.
     */
    public BackgroundTask2(SettingsActivity settingsActivity, ProgressDialog dialog, int syncType, String message) {
        this.taskType = 7;
        this.first = dialog;
        this.index = syncType;
        this.second = message;
        this.third = settingsActivity;
    }

    /**
     * The parameter named second is stored in the third field and the one named third in the
     * second field; the int named ignored is kept as index.
     */
    public BackgroundTask2(Object second, int ignored, Cloneable first, Object third, int taskType) {
        this.taskType = taskType;
        this.index = ignored;
        this.first = first;
        this.second = third;
        this.third = second;
    }

    @Override
    public final void run() {
        HeartMonitorData heartMonitorData;
        TextView speedAvgView;
        TextView speedAvgValueView;
        CircleProgressView circleProgressView;
        RectProgressView rectProgressView;
        int speedUnit;
        UserPreferences userPreferences;

        switch (this.taskType) {
            // Kind 0 (the list diff of a RecyclerView list differ, library code that nothing in the
            // app creates) was dropped.
            case 1: {
                // Nothing is sent when the webhook URL is null or empty, since TextUtils.isEmpty
                // covers both.
                Context context = (Context) this.first;
                int httpResult = this.index;
                ButtonSettingAdd webhook = (ButtonSettingAdd) this.second;
                ResultCallback3 callback = (ResultCallback3) this.third;
                if (!TextUtils.isEmpty(webhook.getHttpRequestUrl())) {
                    // The handler is tied to the main looper, so the error toasts below are posted
                    // to the UI thread.
                    Handler handler = new Handler(context.getMainLooper());
                    // Example: with base U, index 127 gives U/api/events. An index other than 126
                    // to 128 leaves the bare U/api/ path.
                    String url = webhook.getHttpRequestUrl() + "/api/";
                    if (httpResult == 126) {
                        url = url + "states";
                    } else if (httpResult == 127) {
                        url = url + "events";
                    } else {
                        if (httpResult == 128) {
                            url = url + "services";
                        }
                    }
                    Request.Builder requestBuilder;
                    // url() on an OkHttp Request.Builder throws IllegalArgumentException for a
                    // malformed URL. That is reported through ErrorToastTask with 6, and the
                    // method returns before any request is built.
                    try {
                        requestBuilder = new Request.Builder();
                        requestBuilder.url(url);
                        requestBuilder.get();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        handler.post(new ErrorToastTask(context, e1, 6));
                        return;
                    }
                    requestBuilder.addHeader("Content-Type", "application/json");
                    // The webhook's token is sent as a bearer token; a null token still yields the
                    // header text "Bearer null".
                    requestBuilder.addHeader("Authorization", "Bearer " + webhook.getHttpToken());
                    Request request = requestBuilder.build();
                    OkHttpClient httpClient = AnalyticsSender.getHttpClient();
                    try {
                        // enqueue is asynchronous: the response or failure goes to a MultiHandler
                        // that wraps callback, and run() returns at once. Only an exception while
                        // creating or enqueuing the call is posted here, with 7.
                        Call httpCall = httpClient.newCall(request);
                        httpCall.enqueue(new MultiHandler(context, callback, false, 24));
                    } catch (Exception e1) {
                        handler.post(new ErrorToastTask(context, e1, 7));
                    }
                }
                break;
            }
            case 2: {
                // first holds the latest HeartMonitorData and may be null, second is the root View
                // whose children are updated, and index is the number shown for unit 2.
                ChartFragment chartFragment = (ChartFragment) ((DispatchRunnable)this.third).target;
                Context context2 = chartFragment.getContext();
                userPreferences = UserPreferences.getInstance(context2);
                // All view work is skipped when the fragment has no context, has no workout, or no
                // preferences are found.
                if (!(context2 == null || chartFragment.workout == null || userPreferences == null)) {
                    heartMonitorData = (HeartMonitorData) this.first;
                    // A reading counts only when its intensity is positive and it is not older
                    // than the workout start; a reading stamped one millisecond before the start
                    // is ignored.
                    if (heartMonitorData != null && heartMonitorData.getIntensity() > 0 && heartMonitorData.getTimestamp() >= chartFragment.workout.getStartDateTime()) {
                        chartFragment.onHeartRateUpdate(heartMonitorData.getIntensity(), 0);
                    }
                    // A distance of 1 or less is recalculated first, so the formatted text and
                    // both progress views below show the recalculated value.
                    if (chartFragment.workout.getDistance() <= 1) {
                        chartFragment.workout.calcDistance(chartFragment.getContext(), true);
                    }
                    ((TextView)((View)this.second).findViewById(R.id.textViewWCDistance)).setText(CommonHelper.formatDistanceString(chartFragment.workout.getDistance(), userPreferences.getDistanceUnit(), context2, Locale.getDefault(), false, true));
                    // The two progress views are optional in the layout and are null-checked; the
                    // text views are looked up without a check.
                    circleProgressView = (CircleProgressView)((View)this.second).findViewById(R.id.wcDistanceProgress);
                    if (circleProgressView != null) {
                        circleProgressView.setProgress(chartFragment.workout.getProgress());
                    }
                    if ((rectProgressView = (RectProgressView)((View)this.second).findViewById(R.id.wcDistanceRectProgress)) != null) {
                        rectProgressView.setProgress(chartFragment.workout.getProgress());
                    }
                    // The unit picks the main text: 4 shows steps, 6 shows heart intensity and
                    // leaves the old text when there is no reading, and any other unit shows the
                    // rhythm through UiUtils.formatMetricText.
                    speedUnit = userPreferences.getWorkoutSpeedUnit(false);
                    speedAvgView = (TextView)((View)this.second).findViewById(R.id.textViewWCSpeedAvg);
                    if (speedUnit == 4) {
                        speedAvgView.setText(String.valueOf(chartFragment.workout.getSteps(chartFragment.getContext())));
                    } else if (speedUnit == 6) {
                        if (heartMonitorData != null) {
                            speedAvgView.setText(String.valueOf(heartMonitorData.getIntensity()));
                        }
                    } else {
                        speedAvgView.setText(UiUtils.formatMetricText(speedUnit, chartFragment.workout.getRhythm(context2, userPreferences, speedUnit), userPreferences.getDistanceUnit(), context2));
                    }
                    // For unit 2 the average moves into the secondary view behind a label, and the
                    // main view shows index instead.
                    if (speedUnit == 2) {
                        speedAvgValueView = (TextView)((View)this.second).findViewById(R.id.textViewWCSpeedAvgValue);
                        speedAvgValueView.setVisibility(View.VISIBLE);
                        // The average text is read here before the next line replaces it with
                        // index; in the reverse order both views would show index.
                        speedAvgValueView.setText(chartFragment.getString(R.string.workout_current_avg_short) + " " + speedAvgView.getText());
                        speedAvgView.setText(String.valueOf(this.index));
                    } else {
                        ((View)this.second).findViewById(R.id.textViewWCSpeedAvgValue).setVisibility(View.GONE);
                    }
                }
                break;
            }
            case 3: {
                // Same refresh as case 2 for the fragment carried by UiTaskRunnable, but without
                // the distance recalculation, and values go through setMetricValue instead of a
                // speed-unit switch.
                HeartWorkoutsFragment fragment = (HeartWorkoutsFragment)((UiTaskRunnable)this.third).payload;
                Context ctx = fragment.getContext();
                UserPreferences prefs = UserPreferences.getInstance(ctx);
                if (ctx != null && fragment.workout != null && prefs != null) {
                    HeartMonitorData heartData = (HeartMonitorData)this.first;
                    if (heartData != null && heartData.getIntensity() > 0 &&
                            heartData.getTimestamp() >= fragment.workout.getStartDateTime()) {
                        fragment.onHeartRateUpdate(heartData.getIntensity(), 0);
                    }
                    ((TextView)((View)this.second).findViewById(R.id.textViewWCDistance)).setText(CommonHelper.formatDistanceString(fragment.workout.getDistance(), prefs.getDistanceUnit(), ctx, Locale.getDefault(), false, true));
                    CircleProgressView progress = (CircleProgressView)((View)this.second).findViewById(R.id.wcDistanceProgress);
                    if (progress != null) {
                        progress.setProgress(fragment.workout.getProgress());
                    }
                    RectProgressView rectProgress = (RectProgressView)((View)this.second).findViewById(R.id.wcDistanceRectProgress);
                    if (rectProgress != null) {
                        rectProgress.setProgress(fragment.workout.getProgress());
                    }
                    // Steps go in under 4 and heart intensity under 6, the numbers case 2 uses for
                    // those same values. Intensity is set only when a reading exists, and the call
                    // with -1 and null follows both.
                    fragment.setMetricValue(4, String.valueOf(fragment.workout.getSteps(fragment.getContext())), false);
                    if (heartData != null) {
                        fragment.setMetricValue(6, String.valueOf(heartData.getIntensity()), false);
                    }
                    fragment.setMetricValue(-1, null, false);
                    TextView footerView = (TextView)((View)this.second).findViewById(R.id.textViewWCInfoMainFooterValue);
                    // The footer shows the short average label followed by index only in main mode
                    // 2; any other mode hides it.
                    if (prefs.getWorkoutInfoMainMode() == 2) {
                        footerView.setVisibility(View.VISIBLE);
                        footerView.setText(fragment.getString(R.string.workout_current_avg_short) + " " + this.index);
                    } else {
                        footerView.setVisibility(View.GONE);
                    }
                }
                break;
            }
            case 4: {
                // Mirrors case 3 for a WorkoutsFragment, but with only the rectangular progress
                // view and two more fragment calls at the end.
                WorkoutsFragment wFragment = (WorkoutsFragment)((UiTaskRunnable)this.third).payload;
                Context wContext = wFragment.getContext();
                UserPreferences wPrefs = UserPreferences.getInstance(wContext);
                if (wContext != null && wFragment.workout != null && wPrefs != null) {
                    HeartMonitorData intensity = (HeartMonitorData)this.first;
                    if (intensity != null && intensity.getIntensity() > 0 &&
                            intensity.getTimestamp() >= wFragment.workout.getStartDateTime()) {
                        wFragment.onHeartRateUpdate(intensity.getIntensity(), 0);
                    }
                    ((TextView)((View)this.second).findViewById(R.id.textViewWCDistance)).setText(CommonHelper.formatDistanceString(wFragment.workout.getDistance(), wPrefs.getDistanceUnit(),
                                    wContext, Locale.getDefault(),
                                    false, true));
                    RectProgressView progressView = (RectProgressView)((View)this.second).findViewById(R.id.wcDistanceRectProgress);
                    if (progressView != null) {
                        progressView.setProgress(wFragment.workout.getProgress());
                    }
                    wFragment.setMetricValue(4,
                            String.valueOf(wFragment.workout.getSteps(wFragment.getContext())), false);
                    if (intensity != null) {
                        wFragment.setMetricValue(6, String.valueOf(intensity.getIntensity()), false);
                    }
                    wFragment.setMetricValue(-1, null, false);
                    TextView infoFooter = (TextView)((View)this.second).findViewById(R.id.textViewWCInfoMainFooterValue);
                    if (wPrefs.getWorkoutInfoMainMode() == 2) {
                        infoFooter.setVisibility(View.VISIBLE);
                        infoFooter.setText(wFragment.getString(R.string.workout_current_avg_short) + " " + this.index);
                    } else {
                        infoFooter.setVisibility(View.GONE);
                    }
                    // These run last, after the distance and metric values above are set.
                    wFragment.updateDuration();
                    wFragment.refreshWorkoutData();
                }
                break;
            }
            case 5: {
                // The resync runs on this runnable's thread before the refresh action is
                // broadcast, so receivers reload after the data has changed; a done message
                // follows.
                Context context3 = (Context)this.first;
                SleepRepository.getInstance().resyncSleepRange(context3,
                        ((Date)this.second).getTime(), ((Date)this.third).getTime(), this.index);
                CommonHelper.sendInternalAction(context3, "com.mc.miband.uiSleepRefresh");
                CommonHelper.sendTypedMessage(context3, 0, context3.getString(R.string.done));
                break;
            }
            case 6: {
                // The context is the fragment's, reached through DialogClickHandler5,
                // DialogClickHandler3 and FragmentHolder, and the dates sit in first and second.
                // Any exception is printed and swallowed, so after a failed resync neither the
                // refresh action nor the done message is sent.
                DialogClickHandler3 handler = (DialogClickHandler3)((DialogClickHandler5)this.third).target;
                try {
                    SleepRepository.getInstance().resyncSleepRange(((FragmentHolder)handler.target).fragment.getContext(),
                            ((Date)this.first).getTime(), ((Date)this.second).getTime(), this.index);
                    CommonHelper.sendInternalAction(((FragmentHolder)handler.target).fragment.getContext(), "com.mc.miband.uiSleepRefresh");
                    CommonHelper.sendTypedMessage(((FragmentHolder)handler.target).fragment.getContext(), 0, ((FragmentHolder)handler.target).fragment.getString(R.string.done));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 7: {
                Dialog dialog1 = (ProgressDialog)this.first;
                SettingsActivity settingsActivity = (SettingsActivity)this.third;
                // A finishing or destroyed activity is left alone: the dialog stays up and
                // the export error is not shown.
                if (!settingsActivity.isDestroyed() && !settingsActivity.isFinishing()) {
                    // A failed dismiss is reported with showErrorMessage and does not stop the
                    // cleanup and error report below.
                    try {
                        if (dialog1.isShowing()) {
                            dialog1.dismiss();
                        }
                    } catch (Exception e) {
                        settingsActivity.showErrorMessage("Unable to dismiss backup export progress dialog", e);
                    }
                    // The field is cleared only when it still points to this dialog, so a dialog
                    // stored there later is kept.
                    if (settingsActivity.progressDialog == dialog1) {
                        settingsActivity.progressDialog = null;
                    }
                    settingsActivity.showExportError(this.index, (String) this.second);
                }
                break;
            }
            case 8: {
                // Every path below ends by finishing the activity, unless it is already finishing
                // or destroyed, in which case the task does nothing.
                SettingsHost2 host = ((WorkoutActivityHolder)this.third).host;
                if (host.activity.isFinishing() || host.activity.isDestroyed()) return;
                // Only index 2 looks up a workout; any other index just finishes the activity.
                if (this.index == 2) {
                    Intent receivedIntent = (Intent)this.first;
                    // A missing extra yields 0, so the query then looks for a workout whose
                    // startDateTime is 0.
                    long startTime = receivedIntent.getLongExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", 0);
                    Context context_6 = (Context)this.second;
                    // At most one workout with an exactly matching startDateTime is read through
                    // the content provider call.
                    QueryBuilder2 query = new QueryBuilder2();
                    query.whereLongEquals(startTime, "startDateTime");
                    query.limit = 1;
                    Workout workout = (Workout)ContentProviderDB.readObject(ContentProviderDB.call(context_6, "b1fd2fd6-ba9a-44d0-b291-5a81f6c3c1a6", ContentProviderDB.queryBundle(query)), Workout.class);
                    // With no match, no details screen opens, but the activity still finishes.
                    if (workout != null) {
                        Intent intent = new Intent(host.activity, WorkoutDetailsActivity.class);
                        UserPreferences prefs = UserPreferences.getInstance(host.activity.getApplicationContext());
                        // The workout is stored through UserPreferences.putTransientObject and the
                        // intent carries that call's return value; "edit" opens the details screen
                        // for editing.
                        intent.putExtra("workout", prefs.putTransientObject(workout));
                        intent.putExtra("edit", true);
                        host.activity.startActivity(intent);
                    }
                }
                host.activity.finish();
                break;
            }
            case 9: {
                // first is the day's SleepDayData, second a second SleepDayData passed on to
                // bindSleepData, and index a count.
                SleepViewHolder holder = (SleepViewHolder)((TaskRunnable7)this.third).source;
                // Rebinding is skipped when the has-data container is visible and first equals the
                // cached day; that break also leaves the cached references and count unchanged.
                if (holder.viewHolder.itemView.findViewById(R.id.containerSleepHasData) != null && holder.viewHolder.itemView.findViewById(R.id.containerSleepHasData).getVisibility() == View.VISIBLE) {
                    if (HomeFragment.cachedViewRef != null && HomeFragment.cachedViewRef.get() != null
                            && ((SleepDayData)this.first) != null && ((SleepDayData)this.first).equals(HomeFragment.cachedViewRef.get())) {
                        break;
                    }
                }
                // The cached references are weak, so they do not keep the sleep data alive; a
                // later run compares against them and finds null once the data is collected.
                HomeFragment.cachedViewRef = new WeakReference(((SleepDayData)this.first));
                HomeFragment.cachedActivityRef = new WeakReference(((SleepDayData)this.second));
                HomeFragment.cachedCount = this.index;
                // The count is bound only when it is positive; 0 or a negative value leaves the
                // count view as it was.
                if (this.index > 0) {
                    holder.viewHolder.bindCount(this.index, holder.viewHolder.itemView);
                }
                holder.viewHolder.bindSleepData(holder.viewHolder.itemView, ((SleepDayData)this.first), ((SleepDayData)this.second));
                break;
            }
            case 10: {
                // Same resync as case 5, with the context taken from the SleepView reached through
                // the listener chain; there is no done message and no exception handling here.
                SleepRepository.getInstance().resyncSleepRange(((SleepView)((DispatchClickListener)((MultiActionClickListener)((DialogClickHandler5)this.third).target).owner).host).getContext(), ((Date)this.first).getTime(), ((Date)this.second).getTime(), this.index);
                CommonHelper.sendInternalAction(((SleepView)((DispatchClickListener)((MultiActionClickListener)((DialogClickHandler5)this.third).target).owner).host).getContext(), "com.mc.miband.uiSleepRefresh");
                break;
            }
            default: {
                // Update the notification statistics and log the event
                EventBatch event = (EventBatch)this.third;
                Context context2 = (Context)this.first;
                // The level read here is written at the end in the StatLogs entry.
                BatteryInfo.refresh();
                int batteryLevel = BatteryInfo.getLevel(context2);
                Statistics recordAll = null;
                Statistics recordCurrent;
                Statistics recordUser;
                // recordAll is set only after all three reads succeed, so any exception leaves all
                // three records null. Then no counter is updated, but the log entry is still
                // written. A read that finds no record gives null, and only that record is
                // skipped.
                try {
                    QueryBuilder2 queryAll = new QueryBuilder2();
                    queryAll.whereStringEquals("statName", "all");
                    Statistics recordAll2 = (Statistics)ContentProviderDB.readObject(ContentProviderDB.call(context2, "176b0cec-a6c6-47c9-98ab-d241de4610c9", ContentProviderDB.queryBundle(queryAll)), Statistics.class);
                    QueryBuilder2 queryCurrent = new QueryBuilder2();
                    queryCurrent.whereStringEquals("statName", "current");
                    recordCurrent = (Statistics)ContentProviderDB.readObject(ContentProviderDB.call(context2, "176b0cec-a6c6-47c9-98ab-d241de4610c9", ContentProviderDB.queryBundle(queryCurrent)), Statistics.class);
                    QueryBuilder2 queryUser = new QueryBuilder2();
                    queryUser.whereStringEquals("statName", "user");
                    recordUser = (Statistics)ContentProviderDB.readObject(ContentProviderDB.call(context2, "176b0cec-a6c6-47c9-98ab-d241de4610c9", ContentProviderDB.queryBundle(queryUser)), Statistics.class);
                    recordAll = recordAll2;
                } catch (Exception e2) {
                    recordUser = null;
                    recordCurrent = null;
                }
                AlertType alertType = (AlertType) this.second;
                int flashes = 0;
                int vibrations;
                // The first matching type wins. A flash alert adds 1 flash and 1 vibration, the
                // notify and command types 1 vibration, SilentAlert 1 flash, and anything else
                // nothing.
                if (alertType instanceof ByteArrayDescriptor || alertType instanceof FlashAlert) {
                    vibrations = 1;
                    flashes = 1;
                } else if (alertType instanceof ByteKeyConfig || alertType instanceof NotifyAlert) {
                    vibrations = 1;
                } else if (alertType instanceof SilentAlert) {
                    vibrations = 0;
                    flashes = 1;
                } else if (alertType instanceof CommandBuilder) {
                    vibrations = 1;
                } else {
                    vibrations = 0;
                }
                // Totals always grow, notification counters only when index is 0, and the unique
                // counters only when the event is not paused. Example: index 1 with a paused event
                // adds just the flash and vibration totals. Each record is written back after its
                // updates.
                if (recordAll != null) {
                    recordAll.incTotalFlashes(flashes);
                    recordAll.incTotalVibrations(vibrations);
                    if (this.index == 0) {
                        recordAll.incTotalNotifications(1);
                        recordAll.incAppNotificationTotalCounter(context2, event.account.getPackageName());
                    }
                    if (!event.paused) {
                        recordAll.incUniqueFlashes(flashes);
                        recordAll.incUniqueVibrations(vibrations);
                        if (this.index == 0) {
                            recordAll.incUniqueNotifications(1);
                            recordAll.incAppNotificationCounter(context2, event.account.getPackageName());
                        }
                    }
                    ContentProviderDB.call(context2, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(recordAll));
                }
                if (recordCurrent != null) {
                    // Besides the same counters, the current record's period end moves to now.
                    recordCurrent.setPeriodEnd(System.currentTimeMillis());
                    recordCurrent.incTotalFlashes(flashes);
                    recordCurrent.incTotalVibrations(vibrations);
                    if (this.index == 0) {
                        recordCurrent.incTotalNotifications(1);
                        recordCurrent.incAppNotificationTotalCounter(context2, event.account.getPackageName());
                    }
                    if (!event.paused) {
                        recordCurrent.incUniqueFlashes(flashes);
                        recordCurrent.incUniqueVibrations(vibrations);
                        if (this.index == 0) {
                            recordCurrent.incUniqueNotifications(1);
                            recordCurrent.incAppNotificationCounter(context2, event.account.getPackageName());
                        }
                    }
                    ContentProviderDB.call(context2, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(recordCurrent));
                }
                if (recordUser != null) {
                    recordUser.incTotalFlashes(flashes);
                    recordUser.incTotalVibrations(vibrations);
                    if (this.index == 0) {
                        recordUser.incTotalNotifications(1);
                        recordUser.incAppNotificationTotalCounter(context2, event.account.getPackageName());
                    }
                    if (!event.paused) {
                        recordUser.incUniqueFlashes(flashes);
                        recordUser.incUniqueVibrations(vibrations);
                        if (this.index == 0) {
                            recordUser.incUniqueNotifications(1);
                            recordUser.incAppNotificationCounter(context2, event.account.getPackageName());
                        }
                    }
                    ContentProviderDB.call(context2, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(recordUser));
                }
                // One StatLogs entry, with the event's package name and the battery level, is
                // written on every run of this branch.
                ContentProviderDB.call(context2, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(new StatLogs(event.account.getPackageName(), batteryLevel)));
                break;
            }
        }
    }
}
