/*
 * Runs one of many small jobs, chosen by an integer kind, on whatever thread executes it. Each
 * constructor stores two untyped payloads, a boolean and the kind, and run() switches on the kind,
 * casts the payloads to the types that branch expects and acts on them. The jobs include
 * connecting an account or stopping an active session, running a callback and then opening a
 * screen, a download-failure toast, posting a notification, delivering an intent, restoring a
 * switch, rebuilding a day's steps bar chart, importing settings, scheduling a sleep notification,
 * refreshing weather, and a location-permission fallback. Some kinds chain: kind 5 builds a
 * notification and posts a kind 4 task that wraps itself, so kind 4 can reach the service through
 * it. Callers must pair each kind with the payload types its branch casts, or run() throws
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.model2.Weight;
import com.mc.miband1.ui.main10.health.SleepActivity;
import com.mc.miband1.ui.main10.notif.AlexaActivity;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;
import com.survivingwithandroid.weather.lib.WeatherClient;
import com.survivingwithandroid.weather.lib.request.WeatherRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The payload fields are final and set only by the constructors, so a task is fixed once it is
 * built and can be posted to a Handler or executor as it is.
 */
public final class DispatchTask2 implements Runnable {
    /**
     * Selects the branch in run(); any value without its own case falls through to the default
     * location-permission branch.
     */
    public final int kind;
    /**
     * Main payload; its type depends on kind, for example a Context, a Notification, a StepsData,
     * a Uri or a View.
     */
    public final Object first;
    /**
     * Secondary payload, usually the owner object the branch acts on: a service, a fragment
     * holder, a dialog, a helper or another DispatchTask2.
     */
    public final Object second;
    /**
     * Per-kind switch, for example connect versus stop for kind 0, whether to open the screen for
     * kind 1, or forcing a notification for kind 16.
     */
    public final boolean flag;

    /**
     * Builds a kind 1 task that stores the context as first and the runnable as second.
     */
    public DispatchTask2(AlexaAccount account, Context context, Runnable next, boolean openActivity) {
        kind = 1;
        first = context;
        second = next;
        flag = openActivity;
    }

    /**
     * Refreshes weather data. It throttles by provider, fetches the forecast and then the current
     * condition through callbacks that it waits on with latches, runs two helper threads, and then
     * saves the result or hands it to the service. Last, it schedules follow-up notifications on
     * the main looper.
     */
    private void updateWeather() {
        Context context = (Context) first;
        boolean isNotify = flag;
        // throttling policy
        WeatherHelper helper = (WeatherHelper) second;
        // Provider 6 is never throttled and only stamps lastUpdate. Provider 7 is throttled
        // against its own lastSecondaryUpdateTime and, when it passes, stamps both fields.
        boolean chinaPostprocessed = UserPreferences.getInstance(context).getWeatherProvider() == 6;
        boolean chinaPostprocessed2 = UserPreferences.getInstance(context).getWeatherProvider() == 7;
        // One timestamp is used for both the throttle check and the stamp, so the comparison and
        // the stored value agree.
        long now = System.currentTimeMillis();
        boolean throttle = false;
        // The check and the stamp sit under one lock so that two refreshes racing in cannot both
        // pass. For example, with lastUpdate at 1,000,000 and now at 1,006,000, the gap of 6000 is
        // under 10000 and the second call is throttled.
        synchronized (helper.lock) {
            if (chinaPostprocessed) {
                helper.lastUpdate = now;
            } else if (chinaPostprocessed2) {
                if (now - helper.lastSecondaryUpdateTime < 10000) {
                    throttle = true;
                }
                if (!throttle) {
                    helper.lastSecondaryUpdateTime = now;
                    helper.lastUpdate = now;
                }
            } else {
                if (now - helper.lastUpdate < 10000) {
                    throttle = true;
                }
                if (!throttle) {
                    helper.lastUpdate = now;
                }
            }
        }
        // A throttled call returns before any network work; every provider except 7 first
        // broadcasts an action through CommonHelper.sendAction, while provider 7 returns silently.
        if (throttle) {
            if (!chinaPostprocessed2) {
                CommonHelper.sendAction(context, "b4b8fc99-44b7-41f8-b1f4-132543b514fe");
            }
            return;
        }
        // This parsed object is filled in place by the callbacks below and written back to
        // preferences at the end.
        Weather weather = UserPreferences.getInstance(context).getWeatherDataParsed();
        // Arrays let the callbacks write results that this thread reads after the latches release;
        // index 0 tracks the forecast step and index 1 the current-condition step.
        final boolean[] changed;
        changed = new boolean[] {false, false};
        final long[] timeStamp;
        // Holds a sync time that the forecast callbacks can set; a value of zero or less means the
        // current time is used when stamping.
        timeStamp = new long[] {0L};
        try {
            // Nothing is fetched while weather is disabled or the band is not configured.
            if (!UserPreferences.getInstance(context).isWeatherDisable() && UserPreferences.getInstance(context).isBandConfigured()) {
                if (!chinaPostprocessed2) {
                    // Coordinates of exactly 0,0 are treated as unset and abort the refresh,
                    // except for provider 7, which skips this check.
                    if ((UserPreferences.getInstance(context).getWeatherLong() == 0.0 && UserPreferences.getInstance(context).getWeatherLat() == 0.0)) {
                        return;
                    }
                }
                // A firmware limit skips the whole fetch, the save and the scheduled
                // notifications.
                if (!FirmwareLimitUtils.isLimited(context)) {
                    WeatherClient weatherClient;
                    weatherClient = WeatherHelper.buildWeatherClient(context);
                    WeatherRequest weatherRequest;
                    weatherRequest = new WeatherRequest(UserPreferences.getInstance(context).getWeatherLong(), UserPreferences.getInstance(context).getWeatherLat());
                    // Each network step gets its own latch, which its callback is given; the
                    // awaits below cap each wait at 30 seconds, so a callback that never fires
                    // stalls this thread for at most that long.
                    final CountDownLatch lockOnWeather;
                    lockOnWeather = new CountDownLatch(1);
                    final CountDownLatch lockOnForecast;
                    lockOnForecast = new CountDownLatch(1);
                    // Provider 2 or 5 fetches the forecast directly. Provider 4 goes through
                    // WeatherFetchTask, first resolving the city when the stored metadata is
                    // stale. Providers 6 and 7 make no request and mark the forecast as changed.
                    // Any other provider fetches only if it is not 0 or has an OpenWeather key
                    // set.
                    if (UserPreferences.getInstance(context).getWeatherProvider() == 2 || UserPreferences.getInstance(context).getWeatherProvider() == 5) {
                        weatherClient.getForecastWeather(weatherRequest, new WeatherResultCallback(weather, timeStamp, changed, lockOnForecast, context));
                    } else if (UserPreferences.getInstance(context).getWeatherProvider() == 4) {
                        WeatherFetchTask fetchTask;
                        fetchTask = new WeatherFetchTask(context, weatherClient, weather, timeStamp, changed, lockOnForecast);
                        if (UserPreferences.getInstance(context).isWeatherMetaStale()) {
                            weatherClient.searchCity(UserPreferences.getInstance(context).getWeatherLat(), UserPreferences.getInstance(context).getWeatherLong(), new CitySearchCallback(context, fetchTask));
                        } else {
                            fetchTask.run();
                        }
                    } else if (UserPreferences.getInstance(context).getWeatherProvider() != 6 && UserPreferences.getInstance(context).getWeatherProvider() != 7) {
                        // When provider 0 has an empty key, no request is made and lockOnForecast
                        // is never counted down, so the await below runs its full 30 seconds.
                        if (UserPreferences.getInstance(context).getWeatherProvider() != 0 || UserPreferences.getInstance(context).isWeatherOpenWeatherKeyEmpty() == false) {
                            weatherClient.getForecastWeather(weatherRequest, new WeatherResultCallback(weather, timeStamp, changed, lockOnForecast, context));
                        }
                    } else {
                        changed[0] = true;
                        lockOnForecast.countDown();
                    }
                    // The await's timeout result is ignored, so processing continues with whatever
                    // the callback had written by then.
                    lockOnForecast.await(30, TimeUnit.SECONDS);
                    // The current condition is requested only after the forecast wait, so both
                    // callbacks fill the same Weather object one after the other.
                    if (UserPreferences.getInstance(context).getWeatherProvider() != 6 && UserPreferences.getInstance(context).getWeatherProvider() != 7) {
                        weatherClient.getCurrentCondition(weatherRequest, new WeatherRetrievalListener(weather, changed, lockOnWeather));
                        lockOnWeather.await(30, TimeUnit.SECONDS);
                    } else {
                        changed[1] = true;
                    }
                    // This helper thread and the one below each get a latch and up to 10 seconds;
                    // the getCount check skips the wait when the thread has already counted down.
                    if (UserPreferences.getInstance(context).isBandInfoSet()) {
                        if (UserPreferences.getInstance(context).getWeatherProvider() != 6 && UserPreferences.getInstance(context).getWeatherProvider() != 7) {
                            final CountDownLatch latch;
                            latch = new CountDownLatch(1);
                            new Thread(new PreloadWeatherTask(context, latch, weather)).start();
                            if (latch.getCount() > 0) {
                                latch.await(10, TimeUnit.SECONDS);
                            }
                        }
                    }
                    if (UserPreferences.getInstance(context).isBandInfoSet()) {
                        if (UserPreferences.getInstance(context).getWeatherProvider() != 6 && UserPreferences.getInstance(context).getWeatherProvider() != 7) {
                            final CountDownLatch latch;
                            latch = new CountDownLatch(1);
                            new Thread(new RegisterTokenTask(context, latch, weather)).start();
                            if (latch.getCount() > 0) {
                                latch.await(10, TimeUnit.SECONDS);
                            }
                        }
                    }
                    UserPreferences pref = UserPreferences.getInstance(context);
                    // The last-sync time is stamped only when the forecast changed and the
                    // provider is neither 6 nor 7. For example, timeStamp[0] = 0 stores the
                    // current time, while a positive callback time is stored as it is.
                    if (changed[0] && !chinaPostprocessed && !chinaPostprocessed2) {
                        pref.setWeatherLastSync(timeStamp[0] <= 0 ? System.currentTimeMillis() : timeStamp[0]);
                    }
                    // Hourly entries are dropped whenever either part changed, except for provider
                    // 7, which keeps them.
                    if (changed[0] || changed[1]) {
                        if (!chinaPostprocessed2) {
                            weather.hourly.clear();
                        }
                    }
                    pref.setWeatherData(weather);
                    // Inside an Activity the preferences are saved directly; from any other
                    // context the weather and last-sync time are packed into an intent and handed
                    // to the service instead.
                    if (context instanceof Activity) {
                        pref.savePreferences(context);
                    } else {
                        Intent intent;
                        intent = CommonHelper.createIntent(AppConstants.hexDigitsString);
                        intent.putExtra("type", "212a794a-8c5e-49d3-9a13-7a8a24e04dda");
                        intent.putExtra("weather", weather);
                        intent.putExtra("lastSync", pref.getWeatherLastSync());
                        BaseService.sendToService(context, intent);
                    }
                    // The weather notification runnable is posted 400 ms later, and only when the
                    // forecast part changed.
                    if (changed[0]) {
                        Handler handler;
                        handler = new Handler(context.getMainLooper());
                        handler.postDelayed(new WeatherNotifyRunnable(context, 0, isNotify), 400);
                    }
                    Handler handler;
                    handler = new Handler(context.getMainLooper());
                    long delay;
                    // Schedules the follow-up for 5 s after the stamp made during throttling. For
                    // example, if 3 s have passed since lastUpdate, the delay is 2000 ms; after 5
                    // s or more, Math.max clamps it to 0.
                    delay = Math.max(0L, 5000L - (System.currentTimeMillis() - helper.lastUpdate));
                    handler.postDelayed(new ActionRunnable6(context, 29), delay);
                }
            }
        } catch (Exception ex) {
            // All failures are only printed; an interrupt has its flag restored so that code
            // further up the thread can still see it.
            if (ex instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            ex.printStackTrace();
        }
    }

    @Override
    public void run() {
        // Each case reads first, second and flag with the meanings its kind assigns; the casts
        // fail at run time if the task was built with other types.
        switch (kind) {
            case 0:
                {
                    // When flag is set, the account in second connects with the context and a null
                    // second argument; otherwise any active session held in BaseService.dataStore
                    // is stopped.
                    if (flag) {
                        ((AlexaAccount) second).connect((Context) first, null);
                    } else {
                        // stop
                        ActivityHolder4 dataStore = BaseService.dataStore;
                        if (dataStore != null) {
                            try {
                                // The cancelled and stopped markers are set before and around the
                                // task cancel, so code polling them sees the stop even if cancel
                                // has no effect.
                                dataStore.cancelled = true;
                                if (dataStore.task != null) {
                                    dataStore.task.cancel(true);
                                }
                                dataStore.task = null;
                                dataStore.stopped = true;
                                if (dataStore.session != null) {
                                    // Stopping the session is handed to AppExecutors.executor, so
                                    // this task does not wait on it.
                                    AppExecutors.executor.execute(new StopSessionTask(dataStore));
                                }
                                if (dataStore.timer != null) {
                                    dataStore.timer.cancel();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    break;
                }
            case 1:
                {
                    // Runs next, then with openActivity set opens the assistant's screen.
                    Runnable next = (Runnable) second;
                    // A null callback is skipped, and the screen can still open.
                    if (next != null) next.run();
                    if (flag) {
                        Intent intent = new Intent((Context) first, AlexaActivity.class);
                        // NEW_TASK is required when first is not an Activity, and CLEAR_TOP brings
                        // an existing instance forward instead of stacking another.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ((Context) first).startActivity(intent);
                    }
                    break;
                }
            case 2:
                {
                    ProgressDialog dialog = (ProgressDialog) second;
                    Context context = (Context) first;

                    // A finishing or destroyed Activity gets no toast and no dismiss, because its
                    // window may already be gone.
                    if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                        break;
                    }

                    // The dialog is dismissed only when flag is false; the toast shows in both
                    // cases.
                    if (!flag && dialog.isShowing()) dialog.dismiss();

                    Toast.makeText(context, "Unable to download file", Toast.LENGTH_LONG).show();
                    break;
                }
            case 4:
                {
                    NotificationManager noMan;
                    // Second is the kind 5 task that posted this one, and its own second is the
                    // service; id 15 is fixed, so each post replaces the same notification.
                    noMan = (NotificationManager) ((BaseService) ((DispatchTask2) second).second).getSystemService(Context.NOTIFICATION_SERVICE);
                    if (noMan != null) {
                        noMan.notify(15, (Notification) first);
                    }
                    if (flag) {
                        Handler handler;
                        handler = new Handler(Looper.getMainLooper());
                        // With flag set, a RunnableDispatcher holding this task and code 19 is
                        // posted 1600 ms later on the main looper.
                        handler.postDelayed(new RunnableDispatcher(this, 19), 1600);
                    }
                    break;
                }
            case 5:
                {
                    // Builds the notification from the text in first with the service's BLE
                    // manager; a null result posts nothing.
                    Notification notification = NotificationHelper.INSTANCE.buildNotification(((BaseService) second)
                            .getApplicationContext(), ((BaseService) second).bleManager, (String) first);
                    if (notification != null) {
                        Looper main;
                        main = Looper.getMainLooper();
                        Handler handler;
                        handler = new Handler(main);
                        // The (second, first, flag, kind) constructor puts this task in second and
                        // the notification in first, which matches what case 4 reads.
                        handler.post(new DispatchTask2(this, notification, flag, 4));
                    }
                    break;
                }
            case 6:
                {
                    try {
                        // Throwable is caught so that even errors from delivery are only printed
                        // and do not end the thread.
                        BaseService.deliverIntentWithReceiver(((Context) first).getApplicationContext(), (Intent) second, flag);
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                    break;
                }
            case 9:
                {
                    // The timestamps are reset before setChecked, so any listener that setChecked
                    // fires already sees them.
                    DataListUtils dataListUtils = (DataListUtils) ((SwitchChangeListener) second).primary;
                    dataListUtils.lastClickTime = 0;
                    dataListUtils.lastSwitchTime = System.currentTimeMillis();
                    ((CompoundButton) first).setChecked(flag);
                    break;
                }
            case 13:
                {
                    StepsData selectedStepsData;
                    selectedStepsData = (StepsData) first;
                    SettingsOwner so;
                    so = (SettingsOwner) second;
                    Context contextSO;
                    contextSO = so.getContext();

                    // Without a context there is nothing to query, so the chart and both follow-up
                    // posts are skipped.
                    if (contextSO == null) break;
                    // Start loading from early morning
                    Calendar calendarStart;
                    calendarStart = new GregorianCalendar();
                    calendarStart.setTimeInMillis(selectedStepsData.getDateTime());
                    calendarStart.set(Calendar.HOUR_OF_DAY, 0);
                    calendarStart.set(Calendar.MINUTE, 2);
                    calendarStart.set(Calendar.SECOND, 0);
                    // The window runs from 00:02:00.001 to 23:59:59.999 of the selected record's
                    // day.
                    calendarStart.set(Calendar.MILLISECOND, 1);

                    // Load until the end of the same day
                    Calendar calendarEnd;
                    calendarEnd = new GregorianCalendar();
                    calendarEnd.setTimeInMillis(selectedStepsData.getDateTime());
                    calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
                    calendarEnd.set(Calendar.MINUTE, 59);
                    calendarEnd.set(Calendar.SECOND, 59);
                    calendarEnd.set(Calendar.MILLISECOND, 999);

                    QueryBuilder2 qb;
                    qb = new QueryBuilder2();
                    qb.whereLongGreater(calendarStart.getTimeInMillis(), "dateTime");
                    qb.and();
                    qb.whereLongLess(calendarEnd.getTimeInMillis(), "dateTime");
                    qb.and();
                    qb.whereBoolEquals("hidden", false);
                    qb.orderAscending("dateTime");

                    ArrayList<StepsData> data;
                    // Returns the day's visible records, oldest first.
                    data = (ArrayList<StepsData>) ContentProviderDB.queryList(contextSO, "aea3edaf-637c-4223-973d-aad41646249d", qb, StepsData.class, false);

                    // A day with no records gets one zero-step point one second before the day's
                    // end, so the list below is never empty.
                    if (data.size() == 0) {
                        // force a data point
                        long date = calendarEnd.getTimeInMillis() - 1000;
                        StepsData sdMin;
                        sdMin = new StepsData(date, 0, true);
                        data.add(sdMin);
                    }
                    // This second query fetches the newest record in the whole table, limit 1, not
                    // just the selected day's.
                    QueryBuilder2 queryBuilder;
                    queryBuilder = new QueryBuilder2();
                    queryBuilder.orderDescending("dateTime");
                    queryBuilder.limit = 1;

                    StepsData lastStepDataFromDB;
                    lastStepDataFromDB = (StepsData) ContentProviderDB.parseObject(ContentProviderDB.call(contextSO,
                            "4cd8ec9d-ea5e-42b1-a197-39736cc58b5c", ContentProviderDB.queryToBundle(queryBuilder)), StepsData.class);

                    // add the new steps value
                    if (lastStepDataFromDB != null && data.size() > 0) {
                        StepsData lastStepData;
                        lastStepData = (StepsData) ListUtils.fromEnd(1, data);
                        Calendar calendarLastInData;
                        calendarLastInData = Calendar.getInstance();
                        Calendar calendarNow;
                        calendarNow = Calendar.getInstance();
                        calendarLastInData.setTimeInMillis(lastStepData.getDateTime());
                        // Live steps are merged only when the day's last point falls on today's
                        // date.
                        if (calendarLastInData.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR)
                                && calendarLastInData.get(Calendar.DAY_OF_YEAR) == calendarNow.get(Calendar.DAY_OF_YEAR)) {
                            // When the stored newest record is not older than that point, the live
                            // count only raises the steps, never lowers them, and the point moves
                            // to now. For example, 4200 stored and 4350 read gives 4350.
                            if (lastStepDataFromDB.getDateTime() >= lastStepData.getDateTime()) {
                                int stepsSinceBoot;
                                stepsSinceBoot = BatteryInfo.getInstance().readSteps(contextSO, false, false);
                                lastStepData.setSteps(Math.max(lastStepData.getSteps(), stepsSinceBoot));
                                Date now;
                                now = new Date();
                                lastStepData.setDateTime(now.getTime());
                            }
                        }
                    }

                    if (so.rootView != null) {
                        BarChart stepsChart;
                        stepsChart = so.rootView.findViewById(R.id.stepsB_chart);
                        if (stepsChart != null) {
                            ArrayList<StepsData> tmpData;
                            // A copy is padded, so the padding never touches the list used above.
                            tmpData = new ArrayList<>(data);
                            Context context2;
                            context2 = so.getContext();

                            ArrayList<StepSegment> segs;
                            if (context2 == null) {
                                segs = new ArrayList<>();
                            } else {
                                if (tmpData.size() == 0) {
                                    tmpData.add(new StepsData(TimeUtils.currentTime(), 0, false));
                                    tmpData.add(new StepsData(new Date().getTime() + 1, 0, false));
                                } else if (tmpData.size() == 1) {
                                    StepsData nd = null;
                                    StepsData now;
                                    now = tmpData.get(0);
                                    nd = new StepsData(now.getDateTime() + 1, now.getSteps(), false);
                                    tmpData.add(nd);
                                }

                                long tsStart;
                                long tsEnd;
                                tsStart = 0;
                                tsEnd = 0;

                                if (tmpData.size() > 0) {
                                    tsStart = tmpData.get(0).getDateTime();
                                    tsEnd = ((StepsData) ListUtils.fromEnd(1, tmpData)).getDateTime();
                                }

                                ArrayList<BarEntry> yVals1;
                                yVals1 = new ArrayList<>();

                                boolean hideChart;
                                hideChart = false;

                                int interval;
                                interval = 1000 * 60 * 60;

                                // Only spans under 26 hours are drawn, in 10-minute slots; longer
                                // spans leave the chart empty and hidden, with hour spacing for
                                // the axis.
                                if (tsEnd - tsStart < 1000 * 3600 * 26) {
                                    hideChart = false;

                                    StepsHelper.getInstance();
                                    segs = StepsHelper.buildStepSegments(context2, tmpData);
                                    for (StepSegment segment : segs) {
                                        // Each bar's x index is its segment's midpoint in
                                        // 10-minute steps from the first point. For example, a
                                        // segment from 08:00 to 08:20 with a start of 00:02 gives
                                        // a midpoint 488 minutes in, so the index is 48.
                                        int idx = (int) (((segment.endTime + segment.startTime) / 2 - tsStart) / (1000 * 60 * 10));
                                        yVals1.add(new BarEntry(idx, segment.steps, segment));
                                    }

                                    interval = 1000 * 60 * 10;
                                } else {
                                    hideChart = true;
                                    segs = new ArrayList<>();
                                }

                                // The formatter spans the same tsStart to tsEnd range and interval
                                // as the bar indices, so the labels line up with the bars.
                                final DateAxisFormatter xAxisFormatter = new DateAxisFormatter(context2, tsStart, tsEnd, interval, true, false, false);
                                final XAxis xAxis;
                                xAxis = stepsChart.getXAxis();
                                xAxis.setLabelCount(xAxisFormatter.computeLabelCount(context2, false), true);

                                xAxis.setValueFormatter(xAxisFormatter);

                                ViewPortHandler viewPortHandler;
                                viewPortHandler = stepsChart.getViewPortHandler();

                                Transformer transformer;
                                transformer = stepsChart.getTransformer(YAxis.AxisDependency.LEFT);

                                // A TimeAxisRenderer replaces the default x-axis renderer, sharing
                                // the chart's view port and left-axis transformer.
                                stepsChart.setXAxisRenderer(new TimeAxisRenderer(viewPortHandler, xAxis, transformer));

                                final BarDataSet set1;
                                set1 = new BarDataSet(yVals1, "DataSet");

                                set1.setColor(ContextCompat.getColor(context2, R.color.steps));
                                set1.setBarBorderWidth((float) 0.1);
                                set1.setBarBorderColor(ContextCompat.getColor(context2, R.color.steps_progr_bg));

                                final ArrayList<IBarDataSet> dataSets;
                                dataSets = new ArrayList<>();
                                dataSets.add(set1);

                                final BarData stepsBarData;
                                stepsBarData = new BarData(dataSets);

                                stepsBarData.setValueTextSize(9f);

                                stepsBarData.setDrawValues(false);

                                stepsBarData.setBarWidth(0.85f); // set custom bar width

                                Activity stepActivity;
                                stepActivity = so.getActivity();
                                // Chart updates go through runOnUiThread and are dropped when the
                                // owner has no activity.
                                if (stepActivity != null) {
                                    final boolean hiddenFinal = hideChart;
                                    stepActivity.runOnUiThread(new BarChartUpdater(so, hiddenFinal, stepsChart, stepsBarData));
                                }
                            }

                            // The segments, empty when no context was available, are posted to a
                            // DispatchRunnable7 with code 29 on the UI thread.
                            if (so.getContext() != null) {
                                final ArrayList<StepSegment> segmentsFinal = segs;
                                Activity activity2 = so.getActivity();
                                if (activity2 != null)
                                    activity2.runOnUiThread(new DispatchRunnable7(29, so, segmentsFinal));
                            }
                        }
                    }

                    // The fetch flag is passed on in a TaskRunnable3 with code 22, even when no
                    // chart was found.
                    final boolean needToFetchFinal = flag;
                    Activity activity3 = so.getActivity();
                    if (activity3 != null) {
                        activity3.runOnUiThread(new TaskRunnable3(this, needToFetchFinal, 22));
                    }
                }
                break;
            case 15:
                {
                    ((SettingsActivity) second).importSettings((Uri) first, flag);
                    break;
                }
            case 16:
                {
                    SleepDayData day;
                    day = (SleepDayData) second;

                    Bundle whereArgs;
                    // Reads the stored day of the last sleep notification; a null bundle leaves it
                    // at 0.
                    whereArgs = TimeUtils.bundleOf("key", "lastSleepNotification");

                    BaseBundle lastNotifBundle;
                    lastNotifBundle = ContentProviderDB.call((Context) first, "72b3029c-32bc-4707-9ab0-6a05e4780143", whereArgs);
                    long lastNotifTs;
                    lastNotifTs = 0;
                    if (lastNotifBundle != null)
                        lastNotifTs = lastNotifBundle.getLong("data");

                    // Scheduling happens when flag forces it or the day differs. For example, when
                    // the stored day equals this day's date and flag is false, nothing is
                    // scheduled, which limits it to one notification per day.
                    if (flag || day.getDayDate() != lastNotifTs) {
                        // The handler is scheduled with a 4000 ms delay.
                        CommonHelper.scheduleTask((Context) first, "46166f65-e183-4aae-9228-95d93da98722", "f35750d9-99fa-4dc5-8298-15784aebb6b4", new SleepNotificationHandler((Context) first, day), 4000);
                    }
                }
                break;
            case 19:
                updateWeather();
                break;
            // Reached by every kind without its own case, so first must be a View and second a
            // LocationPermissionCallback.
            default:
                {
                    View v;
                    v = (View) first;
                    WelcomeStep1Fragment wStep1;
                    wStep1 = ((LocationPermissionCallback) second).fragment;

                    // The permission hint is shown only while the fragment is attached.
                    if (wStep1.isDetached() == false)
                        v.findViewById(R.id.textViewLocationPermission).setVisibility(View.VISIBLE);

                    // Paired devices are listed only when no device dialog is showing and flag is
                    // false.
                    if (wStep1.deviceListDialog == null || !wStep1.deviceListDialog.isShowing()) {
                        if (flag == false) wStep1.showPairedDevices(v);
                    }
                }
        }
    }

    /**
     * Generic constructor taking (second, first, flag, kind); case 5 uses it to build the kind 4
     * task.
     */
    public DispatchTask2(Object second, Object first, boolean flag, int kind) {
        this.kind = kind;
        this.first = first;
        this.flag = flag;
        this.second = second;
    }

    /**
     * Same fields as the constructor above, with the boolean before first.
     */
    public DispatchTask2(Object second, boolean flag, Object first, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    /**
     * Context-first variant of the generic constructor, storing the context as first.
     */
    public DispatchTask2(Context context, boolean flag, Object second, int kind) {
        this.kind = kind;
        this.first = context;
        this.flag = flag;
        this.second = second;
    }

    /**
     * Builds a kind 6 task that delivers the intent through the application context, with flag
     * passed to the delivery.
     */
    public DispatchTask2(Context context, Intent intent, boolean flag) {
        kind = 6;
        first = context;
        second = intent;
        this.flag = flag;
    }
}
