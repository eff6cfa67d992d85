/*
 * Runs one of several deferred jobs, chosen by kind: applying a username result, handling a band
 * response after a short wait, refreshing the heart rate or weight list, drawing the weight chart
 * with its statistics, running a home card's pending task, or checking an edited sleep range. All
 * branches share the same four data fields, which each constructor fills from a different
 * parameter order. Kind 4 builds a kind 3 task and hands it to the activity's UI thread, and the
 * sleep check posts its dialog step to the main looper. Everything else runs on whichever thread
 * calls run.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.Weight;
import com.mc.miband1.ui.helper.AdapterVerticalLinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

// Unified Runnable implementation, distinguished by a case field.
public final class RunnableTask implements Runnable {

    /**
     * Picks the branch in run(): 0 to 5 as marked, any other value runs the sleep edit check.
     * target and payload are cast per branch, so their types must match kind.
     */
    public final int kind;
    public final Object target;
    public final Object payload;
    /**
     * Means something different in each branch: the username is taken for kind 0, forward the raw
     * response for kind 1, keep the old list selection for kinds 2 and 3, and skip the minutes
     * check in the sleep branch.
     */
    public final boolean flag;
    /**
     * Second switch: username saved for kind 0, parse the response for kind 1, scroll after
     * refresh for kinds 2 and 3, and, together with flag, skip the minutes check in the sleep
     * branch.
     */
    public final boolean flagTwo;

    public RunnableTask(WeightFragment fragment, Object payload, boolean flag, boolean flagTwo, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.flag = flag;
        this.flagTwo = flagTwo;
        this.target = fragment;
    }

    /**
     * Same five fields as the other constructors; only the argument order differs, so a caller
     * must match the order of the overload it picks.
     */
    public RunnableTask(Object target, boolean flag, Object payload, boolean flagTwo, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.payload = payload;
        this.flagTwo = flagTwo;
        this.target = target;
    }

    /**
     * Here both booleans come before payload; swapping them by mistake still compiles, because the
     * two types are identical.
     */
    public RunnableTask(Object target, boolean flag, boolean flagTwo, Object payload, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.flagTwo = flagTwo;
        this.payload = payload;
        this.target = target;
    }

    /** Kind 5: runs the home card's pendingRunnable (the card has finished loading). */
    public RunnableTask(HomeAdapter.BaseHolder holder) {
        this.kind = 5;
        this.target = holder;
        this.payload = null;
        this.flag = false;
        this.flagTwo = false;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: { // Shows the result of setting the username
                // target is the wrapper whose secondary member holds the callback with the
                // activity to update.
                MultiHandler wrapper = (MultiHandler) target;
                UploadCallback callback = (UploadCallback) wrapper.secondary;
                // flag wins over flagTwo: a taken name shows the taken message even if flagTwo is
                // also set, and with neither flag set the failure message appears.
                if (flag) {
                    callback.activity.showUsername(callback.activity.getString(R.string.username_already_taken));
                } else if (flagTwo) {
                    // Username set success.
                    UserPreferences userPreferences = UserPreferences.getInstance(callback.activity.getApplicationContext());
                    // payload is the new username String; it is stored and saved before the
                    // confirmation appears.
                    userPreferences.setUsername((String) payload);
                    userPreferences.savePreferences(callback.activity.getApplicationContext());
                    DialogUtils.showMessage(callback.activity, callback.activity.getString(R.string.username_saved));
                } else {
                    callback.activity.showUsername(callback.activity.getString(R.string.username_set_failed));
                }
                break;
            }
            case 1: { // BandCommandHandler — forwards or parses a band response after a short wait
                try {
                    // With flag set, the raw bytes go to processResponse after the wait; with only
                    // flagTwo set, they are matched here; with neither, nothing happens.
                    if (flag) {
                        try {
                            // Waits 200 ms when shortDelay is set and 100 ms otherwise.
                            Thread.sleep(((BandCommandHandler) target).shortDelay ? 200 : 100);
                        } catch (InterruptedException e) {
                            // An interrupted wait restores the interrupt status and drops this
                            // response without processing it.
                            Thread.currentThread().interrupt();
                            return;
                        }
                        BandCommandHandler handler = (BandCommandHandler) target;
                        byte[] data = (byte[]) payload;
                        handler.processResponse(data);
                    } else if (flagTwo) {
                        try {
                            Thread.sleep(((BandCommandHandler) target).shortDelay ? 200 : 100);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            return;
                        }
                        BandCommandHandler handler = (BandCommandHandler) target;
                        byte[] data = (byte[]) payload;
                        // A three-byte reply starting 0x10 0x39 sets lastResult from its third
                        // byte: 0x0f gives true, and any other value gives false.
                        if (data.length == 3 && data[0] == 0x10 && data[1] == 0x39) {
                            if (data[2] == (byte) 0x0f) {
                                handler.lastResult = true;
                            } else {
                                handler.lastResult = false;
                            }
                            // Counted down only when a latch is set, so a thread waiting on it can
                            // continue once the reply is stored.
                            if (handler.responseLatch != null)
                                handler.responseLatch.countDown();
                        } else if (data.length > 21 && data[0] == (byte) 0x80 && data[1] == 0x01) {
                            handler.responseValue = new byte[]{data[18], data[19], data[20], data[21]};
                            if (handler.responseLatch != null)
                                handler.responseLatch.countDown();
                        } else if (data.length == 5 && data[0] == 0x10 && data[1] == 0x06 && data[2] == 0x24 && data[3] == 0x00 && data[4] == 0x01) {
                            if (handler.responseLatch != null)
                                handler.responseLatch.countDown();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from either path is printed and logged with its stack, and
                    // then the handler's onError runs.
                    AppLogger.error(BLEManager.instance.tag, " ", e.getMessage(), " ", CommonHelper.toDebugString(e.getStackTrace()));
                    ((BandCommandHandler) target).onError();
                }
                break;
            }
            case 2: { // DataListUtils — updates heart rate UI on UI thread
                DataListUtils fragment = (DataListUtils) target;
                // A null rootView means nothing is touched; both the list and the no-data text
                // must also be found before any view changes.
                if (fragment.rootView != null) {
                    View container = fragment.rootView.findViewById(R.id.containerHeartData);
                    ListView listView = (ListView) fragment.rootView.findViewById(R.id.listViewHeartMonitor);
                    TextView noDataTextView = (TextView) fragment.rootView.findViewById(R.id.textViewHeartMonitorNoData);
                    if (noDataTextView != null && listView != null) {
                        // An empty adapter shows the no-data text and hides the data container;
                        // otherwise the reverse.
                        if (fragment.logAdapter.getCount() == 0) {
                            noDataTextView.setVisibility(View.VISIBLE);
                            container.setVisibility(View.GONE);
                        } else {
                            noDataTextView.setVisibility(View.GONE);
                            container.setVisibility(View.VISIBLE);
                            // With flag set, the selected row is copied from the adapter the list
                            // still holds before that adapter is replaced.
                            if (flag && listView.getAdapter() instanceof HeartRateLogAdapter) {
                                HeartRateLogAdapter oldAdapter = (HeartRateLogAdapter) listView.getAdapter();
                                fragment.logAdapter.lastSelectedPosition = oldAdapter.lastSelectedPosition;
                            }
                            // Setting the adapter again rebuilds the rows; the height is then
                            // measured to match the new content.
                            listView.setAdapter(fragment.logAdapter);
                            UiUtils.measureListViewHeight(listView);
                        }

                        Button buttonLoadMore = (Button) fragment.rootView.findViewById(R.id.buttonHeartRateLogsLoadMore);
                        if (buttonLoadMore != null) {
                            buttonLoadMore.setVisibility(View.GONE);
                            // payload is an ArrayList here; the load-more button shows only when
                            // it has more than one element, so a size of 1 keeps it hidden.
                            ArrayList list = (ArrayList) payload;
                            if (list.size() > 1) {
                                buttonLoadMore.setVisibility(View.VISIBLE);
                            }
                        }
                        if (flagTwo) {
                            ScrollView scrollView = (ScrollView) fragment.rootView.findViewById(R.id.scrollViewHeartMonitorMain);
                            if (scrollView != null) {
                                // The scroll is posted rather than run now, so it executes later
                                // on the UI thread, after this update returns.
                                scrollView.post(new ScrollRunnable(scrollView, 1));
                            }
                        }
                    }
                }
                break;
            }
            case 3: { // WeightFragment — updates weight list UI on UI thread
                // payload is the new list of entries; it replaces the adapter's items in place
                // before notifying.
                List<Weight> entries = (List<Weight>) payload;
                WeightFragment fragment = (WeightFragment) target;
                if (fragment.rootView != null) {
                    WeightAdapter weightAdapter = fragment.weightAdapter;
                    List<Weight> adapterItems = weightAdapter.items;
                    adapterItems.clear();
                    adapterItems.addAll(entries);
                    weightAdapter.notifyDataSetChanged();
                    View container = fragment.rootView.findViewById(R.id.containerWeightData);
                    AdapterVerticalLinearLayout listView = (AdapterVerticalLinearLayout) fragment.rootView.findViewById(R.id.listLinearWeight);
                    TextView noDataTextView = (TextView) fragment.rootView.findViewById(R.id.textViewWeightMonitorNoData);
                    if (noDataTextView != null && listView != null) {
                        if (fragment.weightAdapter.getCount() == 0) {
                            noDataTextView.setVisibility(View.VISIBLE);
                            container.setVisibility(View.GONE);
                        } else {
                            noDataTextView.setVisibility(View.GONE);
                            container.setVisibility(View.VISIBLE);
                            // With flag set, the selection is carried over from the adapter the
                            // layout holds, as in kind 2.
                            if (flag && listView.getAdapter() instanceof WeightAdapter) {
                                WeightAdapter oldAdapter = (WeightAdapter) listView.getAdapter();
                                fragment.weightAdapter.lastSelectedPosition = oldAdapter.lastSelectedPosition;
                            }
                            Adapter newAdapter = fragment.weightAdapter;
                            // Rebinding only when the adapter instance differs keeps the data set
                            // observer from being registered twice on the same adapter.
                            if (listView.adapter != newAdapter) {
                                listView.adapter = newAdapter;
                                // The separator layout is set before refreshViews, so the rebuilt
                                // rows pick it up.
                                listView.separatorLayoutId = R.layout.line_separator_8dp;
                                if (newAdapter != null) {
                                    newAdapter.registerDataSetObserver(listView.dataSetObserver);
                                }
                                listView.refreshViews();
                            }
                        }

                        Button buttonLoadMore = (Button) fragment.rootView.findViewById(R.id.buttonWeightRateLogsLoadMore);
                        if (buttonLoadMore != null) {
                            buttonLoadMore.setVisibility(View.GONE);
                            // Load-more appears only with more than one entry, matching kind 2.
                            if (entries.size() > 1) {
                                buttonLoadMore.setVisibility(View.VISIBLE);
                            }
                        }
                        if (flagTwo) {
                            ScrollView scrollView = (ScrollView) fragment.rootView.findViewById(R.id.scrollViewWeightMain);
                            if (scrollView != null) {
                                // Same deferred scroll as kind 2, with mode 5 for the weight
                                // screen.
                                scrollView.post(new ScrollRunnable(scrollView, 5));
                            }
                        }
                    }
                }
                break;
            }
            case 4: { // WeightFragment — builds the weight chart, refreshes the list and updates the statistics
                // payload is the view that holds the chart; it is also passed to the later UI
                // update.
                final View chartView = (View) payload;
                final WeightFragment fragment = (WeightFragment) target;
                List<Weight> items = fragment.getWeightList();
                if (items.size() > 0) {
                    Weight last = (Weight) ListUtils.getFromEnd(1, items);
                    last.getWeightKg(fragment.getContext());
                } else {
                    UserPreferences.getInstance(fragment.getContext());
                }
                LineChart chart = (LineChart) chartView.findViewById(R.id.weight_chart);
                if (chart != null) {
                    // The chart works on a copy, so the placeholder points added below never reach
                    // items, which later feeds the list and the statistics.
                    List<Weight> accumulator = new ArrayList<>(items);
                    int lineColorLocal = fragment.lineColor;
                    Context context = fragment.getContext();
                    if (context != null) {
                        chart.setTag("normal");
                        // With no data, two zero points span from the start of today to 1 ms past
                        // now, so the chart still has a range.
                        if (accumulator.size() == 0) {
                            accumulator.add(new Weight(TimeUtils.startOfToday(), 0.0));
                            Weight last = new Weight(new Date().getTime() + 1, 0.0);
                            accumulator.add(last);
                        } else if (UserPreferences.getInstance(context).isWeightGraphCollapse() && accumulator.size() > 140) {
                            try {
                                WeightFragment.averageWeights(accumulator);
                                chart.setTag("average");
                            } catch (Exception e) {
                                accumulator = fragment.getWeightList();
                            }
                        }

                        UserPreferences pref = UserPreferences.getInstance(context);
                        ArrayList<Entry> chartEntries = new ArrayList<>();
                        List<Entry> chartEntriesBodyFat = new ArrayList<>();

                        // X values are whole minutes since the first point: a weight taken
                        // 5,400,000 ms after the first gives 5,400,000 / 60,000 = 90.
                        long referenceTimeStamp = 0;
                        long endRange = 0;
                        if (accumulator.size() > 0) {
                            referenceTimeStamp = accumulator.get(0).getTimestamp();
                            endRange = ((Weight) ListUtils.getFromEnd(1, accumulator)).getTimestamp();
                        }
                        float startIndex = Float.MAX_VALUE;
                        for (Weight weight : accumulator) {
                            long milliSecondsDiff = weight.getTimestamp() - referenceTimeStamp;
                            int minutesDiff = (int) (milliSecondsDiff / (1000 * 60));
                            chartEntries.add(new Entry(minutesDiff, (float) weight.getValue(), weight));
                            // The body fat series plots weight times body fat percent over 100, so
                            // 80 kg at 25 gives 20.
                            chartEntriesBodyFat.add(new Entry(minutesDiff, (float) (weight.getValue() / 100.0 * weight.getBodyFat(pref)), weight));
                            // startIndex tracks the lowest weight for the axis minimum; a goal
                            // below that lowers it further.
                            startIndex = Math.min(startIndex, (float) weight.getValue());
                        }

                        // The unit of 60,000 ms matches the minute-based x values, so the
                        // formatter can turn them back into dates.
                        DateAxisFormatter formatter = new DateAxisFormatter(context, referenceTimeStamp, endRange, 1000 * 60);

                        XAxis x = chart.getXAxis();
                        x.setLabelCount(formatter.computeLabelCount(context, false), true);
                        x.setValueFormatter(formatter);

                        LineDataSet lineDataSet = new LineDataSet(chartEntries, "Weight");
                        StringUtils2.styleLine(lineDataSet, LineDataSet.Mode.HORIZONTAL_BEZIER, 0.1f, false, 1.3f);
                        lineDataSet.setCircleRadius(2.6f);
                        lineDataSet.setCircleColor(fragment.circleColor);
                        lineDataSet.setColor(lineColorLocal);
                        lineDataSet.setFillColor(lineColorLocal);
                        lineDataSet.setFillAlpha(180);
                        lineDataSet.setDrawFilled(true);
                        lineDataSet.setDrawHorizontalHighlightIndicator(true);
                        lineDataSet.setHighLightColor(Color.WHITE);

                        LineDataSet lineDataSetBodyFat = new LineDataSet(chartEntriesBodyFat, "Weight");
                        lineDataSetBodyFat.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                        lineDataSetBodyFat.setCubicIntensity(0.1f);
                        lineDataSetBodyFat.setDrawCircles(false);
                        lineDataSetBodyFat.setLineWidth(1.3f);
                        lineDataSetBodyFat.setCircleRadius(2.6f);
                        lineDataSetBodyFat.setCircleColor(fragment.fillColor);
                        lineDataSetBodyFat.setColor(fragment.fillColor);
                        lineDataSetBodyFat.setFillColor(fragment.fillColor);
                        lineDataSetBodyFat.setFillAlpha(240);
                        lineDataSetBodyFat.setDrawFilled(true);
                        lineDataSetBodyFat.setDrawHorizontalHighlightIndicator(true);
                        lineDataSetBodyFat.setHighLightColor(Color.WHITE);

                        // Stays 0 when the body fat series is drawn, so the axis then starts at zero.
                        float axisMinimum = 0f;
                        LineData data = null;
                        // A positive goal adds a dashed two-point line at the goal value, spanning
                        // the first to the last x of the weight series.
                        if (pref.getWeightGoal() > 0) {
                            List<Entry> entries = new ArrayList<>();
                            entries.add(new Entry(chartEntries.get(0).getX(), (float) pref.getWeightGoal()));
                            entries.add(new Entry(((Entry) ListUtils.getFromEnd(1, chartEntries)).getX(), (float) pref.getWeightGoal()));
                            LineDataSet weightGoal = new LineDataSet(entries, "WeightGoal");
                            weightGoal.setDrawCircles(false);
                            weightGoal.setLineWidth(1.4f);
                            weightGoal.setColor(ContextCompat.getColor(context, R.color.weightGoal));
                            weightGoal.enableDashedLine(18, 12, 0);
                            data = new LineData(lineDataSet, weightGoal);
                            startIndex = Math.min(startIndex, (float) pref.getWeightGoal());
                        } else {
                            data = new LineData(lineDataSet);
                        }
                        // Without the body fat series, the axis minimum follows startIndex instead
                        // of staying at 0.
                        if (pref.isWeightGraphBodyFat()) {
                            data.addDataSet(lineDataSetBodyFat);
                        } else {
                            axisMinimum = startIndex;
                        }
                        data.setValueTextSize(9f);
                        data.setDrawValues(false);
                        chart.setData(data);

                        YAxis left = chart.getAxisLeft();
                        // With range filtering on, each bound is set only when it is positive;
                        // without it, the minimum is 90 percent of the lowest value, so a lowest
                        // point of 70 gives 63.
                        if (pref.isWeightRangeFilter()) {
                            if (pref.getWeightRangeFilterStart() > 0) {
                                left.setAxisMinimum((float) pref.getWeightRangeFilterStart());
                            }
                            if (pref.getWeightRangeFilterEnd() > 0) {
                                left.setAxisMaximum((float) pref.getWeightRangeFilterEnd());
                            }
                        } else {
                            // startIndex stays at Float.MAX_VALUE only if no value ever lowered
                            // it, and then no minimum is set.
                            if (axisMinimum != Float.MAX_VALUE)
                                left.setAxisMinimum(axisMinimum * 0.9f);
                        }
                        // postInvalidate schedules the redraw, so this works even when the task is
                        // not on the UI thread.
                        chart.postInvalidate();
                    }
                    boolean flagCopy = flag;
                    boolean flagTwoCopy = flagTwo;
                    List<Weight> list = items;
                    // list is the same object as items, reversed in place, so the adapter receives
                    // entries in the opposite order to the chart.
                    Collections.reverse(list);
                    boolean differs = false;
                    // differs stays false when the activity or adapter is missing; otherwise it is
                    // true unless both lists have the same size and every pair is equal, so sizes
                    // 3 and 4 always differ.
                    if (fragment.getActivity() != null && fragment.weightAdapter != null) {
                        List<Weight> current = fragment.weightAdapter.items;
                        differs = true;
                        if (list.size() == current.size()) {
                            differs = false;
                            for (int i = 0; i < current.size(); i++) {
                                Weight a = current.get(i);
                                Weight b = list.get(i);
                                if (!a.equals(b)) {
                                    differs = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (differs) {
                        if (fragment.getActivity() != null) {
                            // Kind 3 is built through the first constructor, so this task's
                            // flagTwo becomes its flag and its flag becomes flagTwo.
                            fragment.getActivity().runOnUiThread(new RunnableTask(fragment, list, flagTwoCopy, flagCopy, 3));
                        }
                    }
                    SyncHelper.flush();
                    double[] extra = new double[3];
                    double weightGoalMax = 0;
                    double weightGoalAvg = 0;
                    double weightGoalMin = Integer.MAX_VALUE;
                    int weightGoalCount = 0;
                    // Null and zero entries are skipped: values 70, 0 and 72 give a max of 72, a
                    // min of 70 and an average of 142 / 2 = 71.
                    for (Weight i : list) {
                        if (i == null || i.getValue() == 0)
                            continue;
                        weightGoalMax = Math.max(i.getValue(), weightGoalMax);
                        weightGoalMin = Math.min(i.getValue(), weightGoalMin);
                        weightGoalAvg += i.getValue();
                        weightGoalCount++;
                    }
                    extra[0] = weightGoalMax;
                    if (weightGoalCount > 0)
                        extra[1] = (weightGoalAvg / (double) weightGoalCount);
                    // The min starts at Integer.MAX_VALUE as a sentinel; if no entry was counted
                    // it becomes 0, and the average stays 0.
                    if (weightGoalMin == Integer.MAX_VALUE)
                        weightGoalMin = 0;
                    extra[2] = weightGoalMin;
                    double max = extra[0];
                    double avg = extra[1];
                    double min = extra[2];

                    UserPreferences pref = UserPreferences.getInstance(fragment.getContext());

                    if (fragment.getActivity() != null && pref != null) {
                        // The statistics and the chart view go to the UI thread together; nothing
                        // is posted when the activity or preferences are missing.
                        fragment.getActivity().runOnUiThread(new WeightUiUpdate(fragment, chartView, max, pref, avg, min));
                    }
                }
                break;
            }
            case 5: { // HomeAdapter.BaseHolder: the card's follow-up once it has loaded
                // A card without a pending task does nothing.
                Runnable pending = ((HomeAdapter.BaseHolder) target).pendingRunnable;
                if (pending != null) {
                    pending.run();
                }
                return;
            }
            default: { // Sleep edit — validates the edited time range and warns about problems
                // payload is the continuation to run once the checks pass, or after the user sees
                // the warnings.
                final Runnable onDone = (Runnable) payload;
                {
                    // target's owner holds the sleep record being edited, its lock state and the
                    // repository used for the overlap check.
                    SleepEditState activity = (SleepEditState) ((AdapterOwner) target).owner;
                    SleepData newData = activity.sleepData;
                    long start = newData.getStartDateTime();
                    long end = activity.sleepData.getEndDateTime();
                    long initialDate = activity.sleepData.getSleepDayDataTime();

                    Calendar calendarStart = Calendar.getInstance();
                    calendarStart.setTimeInMillis(start);
                    int hourStart = calendarStart.get(Calendar.HOUR_OF_DAY);

                    Calendar calendarEnd = Calendar.getInstance();
                    calendarEnd.setTimeInMillis(end);
                    int hourEnd = calendarEnd.get(Calendar.HOUR_OF_DAY);

                    // A start hour later than the end hour means the range crosses midnight: start
                    // at 23 and end at 7 moves start back 86,400,000 ms (one day) if it lies after
                    // the sleep day time; otherwise a start before that time moves forward a day.
                    if (hourStart > hourEnd) {
                        if (start > initialDate)
                            start -= 86400000L;
                    } else {
                        if (start < initialDate)
                            start += 86400000L;
                    }


                    // If start is still after end, it moves back one more day; only start is
                    // written back, and end is never changed.
                    if (start > end) {
                        start -= 86400000L;
                    }

                    newData.setStartDateTime(start);

                    // newData and activity.sleepData are the same object here, so start now holds
                    // the adjusted value.
                    start = activity.sleepData.getStartDateTime();
                    end = activity.sleepData.getEndDateTime();

                    // An end equal to or before start is an invalid range; then only the error is
                    // posted and onDone never runs.
                    if (end > start) {
                        StringBuilder warningMessage = new StringBuilder();
                        long durationData = end - start;

                        // 1000 * 3600 * 16 = 57,600,000 ms, so a range longer than 16 hours gets
                        // the long-sleep warning.
                        if (durationData > 1000L * 3600L * 16L) {
                            warningMessage.append(activity.getContext().getString(R.string.sleep_edit_warning_long));
                        }

                        // The phase total is checked only when the record is unlocked, both flags
                        // are false and editing is allowed.
                        if (!activity.locked && !flag && !flagTwo && activity.canEdit()) {
                            SleepData sleepData = activity.sleepData;
                            int timeMargin = 5; // minutes

                            int totalMinutes = sleepData.getTotalDeep() + sleepData.getTotalREMMinutes() + sleepData.getTotalLight() + sleepData.getAwake();
                            // Phase minutes must match the duration within 5: a 480-minute range
                            // with phases totalling 470 differs by 10 and adds the warning.
                            if (Math.abs(totalMinutes - (durationData / 60000L)) > timeMargin) {
                                if (warningMessage.length() > 0) {
                                    warningMessage.append("\n\n");
                                }
                                warningMessage.append(activity.getContext().getString(R.string.sleep_edit_warning_minutes));
                            }
                        }

                        // The overlap scan skips the record being edited, found by its original
                        // start, and any missing records; only the first overlap adds a warning.
                        if (!activity.locked) {
                            try {
                                for (SleepData sleepData : activity.repository.getSleepData(activity.getContext())) {
                                    if (sleepData.getStartDateTime() == activity.originalStart)
                                        continue; // Skip.

                                    if (sleepData.isMissing()) {
                                        continue;
                                    }
                                    long cStart = sleepData.getStartDateTime();
                                    long cEnd = sleepData.getEndDateTime();

                                    // Ranges that only touch do not overlap: a record ending
                                    // exactly at start fails cEnd > start.
                                    if (cStart < end && cEnd > start) {
                                        if (warningMessage.length() > 0) {
                                            warningMessage.append("\n\n");
                                        }
                                        warningMessage.append(activity.getContext().getString(R.string.sleep_edit_warning_overlap));
                                        break;
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }

                        // With no warnings, onDone runs at once on this thread; otherwise the
                        // joined message and onDone go to the main looper.
                        if (warningMessage.length() == 0) {
                            onDone.run();
                        } else {
                            String message = warningMessage.toString();

                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new ActionRunnable2(22, activity, message, onDone));
                        }

                    } else {
                        String message = activity.getContext().getString(R.string.sleep_edit_invalid_range);

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new DispatchRunnable4(19, activity, message));
                    }
                }
            }
        }
    }
}
