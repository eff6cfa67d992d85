/*
 * Holds a catalog of workout exercises and muscle groups read from a bundled JSON asset, and also
 * acts as a small callback object whose behaviour is picked by an integer kind. The kind-0
 * constructor indexes exercises by action type, and getInstance lazily builds one shared catalog
 * through loadFromAssets. The kind-9 constructor pairs keys with values and merges duplicate keys
 * through compact. As a boolean callback it dismisses a progress dialog or answers a permission
 * request. As a chart listener it writes details of a tapped sleep, heart-rate or SpO2 point into
 * a text view. The three Object fields hold different things per kind and are cast only where that
 * kind is handled.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mc.miband1.R;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepIntervalData;
import com.mc.miband1.model2.Spo2Data;

import java.util.Collections;

import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ExerciseCatalog implements BooleanCallback, PermissionResultListener, OnChartValueSelectedListener {
    /**
     * The shared catalog cached by getInstance; it stays null until the first call.
     */
    public static ExerciseCatalog instance;

    /**
     * Selects the branch taken in onResult and onValueSelected; kinds without a case there do
     * nothing.
     */
    public final int kind;
    /**
     * What primary, secondary and tertiary hold depends on kind, so every read must cast to the
     * type that kind stored.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;


    public ExerciseCatalog(ArrayList exercises, ArrayList muscleGroups) {
        this.kind = 0;
        this.tertiary = new SparseArray();
        // Collections.unmodifiableList wraps the passed list rather than copying it, so later
        // changes to the caller's list show through.
        this.primary = Collections.unmodifiableList(exercises);
        this.secondary = Collections.unmodifiableList(muscleGroups);
        Iterator it = exercises.iterator();
        while (it.hasNext()) {
            ExerciseInfo exercise = (ExerciseInfo) it.next();
            ((SparseArray) this.tertiary).put(exercise.actionType, exercise);
        }
    }

    /**
     * Takes the objects in tertiary, primary, secondary order, unlike the four-argument form
     * below.
     */
    public ExerciseCatalog(Object tertiary, Object primary, Object secondary, boolean marker, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public ExerciseCatalog(int kind, Object primary, Object secondary, Object tertiary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Each distinct key gets an index in first-seen order, e.g. keys [a, b, a] with values [1, 2,
     * 3] give indexes [0, 1, 0], secondary [a, b] and tertiary [3, 2]: for a repeated key the last
     * value wins.
     */
    public ExerciseCatalog(Object[] keys, Object[] values) {
        this.kind = 9;
        int length = keys.length;
        int[] indexes = new int[length];
        HashMap map = new HashMap<>();
        for (int i = 0; i < length; i++) {
            Object key = keys[i];
            Integer index = (Integer) map.get(key);
            if (index == null) {
                index = map.size();
                map.put(key, index);
            }
            indexes[i] = index;
        }
        this.primary = indexes;
        this.secondary = compact(keys, indexes);
        this.tertiary = compact(values, indexes);
    }


    /**
     * Synchronized so two threads cannot both build the catalog; the application context is used
     * so no Activity is held by the static field.
     */
    public static synchronized ExerciseCatalog getInstance(Context context) {
        if (instance == null) {
            instance = loadFromAssets(context.getApplicationContext());
        }
        return instance;
    }


    /**
     * Places each value at its index in a new array of the same component type, sized to the
     * largest index plus one; later entries overwrite earlier ones at the same index.
     */
    public static Object[] compact(Object[] values, int[] indexes) {
        int length = values.length;
        Class componentType = values.getClass().getComponentType();
        // Starting at -1 makes an empty indexes array yield a zero-length result.
        int size = -1;
        for (int index : indexes) {
            size = Math.max(size, index);
        }
        size++;
        Object[] result = (Object[]) Array.newInstance(componentType, size);
        for (int i = 0; i < length; i++) {
            result[indexes[i]] = values[i];
        }
        return result;
    }

    /**
     * Reads muscles first, then exercises, and returns a kind-0 catalog; any Exception, such as a
     * missing asset or a missing required field, yields an empty catalog instead, which
     * getInstance would then keep.
     */
    public static ExerciseCatalog loadFromAssets(Context context) {
        try {
            ArrayList exercises = new ArrayList();
            ArrayList muscles = new ArrayList();
            InputStreamReader inputStreamReader = new InputStreamReader(context.getAssets().open("zeppos_exercises.json"), StandardCharsets.UTF_8);
            try {
                JsonObject root = JsonParser.parseReader(inputStreamReader).getAsJsonObject();
                Iterator it = root.getAsJsonArray("muscles").iterator();
                while (it.hasNext()) {
                    JsonObject muscle = ((JsonElement) it.next()).getAsJsonObject();
                    // A groupId that is absent or JSON null both become group 0.
                    boolean hasGroupId = muscle.has("groupId");
                    if (hasGroupId) {
                        hasGroupId = !(muscle.get("groupId") instanceof JsonNull);
                    }
                    String id = muscle.get("id").getAsString();
                    String name = muscle.get("name").getAsString();
                    int groupId = 0;
                    if (hasGroupId) {
                        groupId = muscle.get("groupId").getAsInt();
                    }
                    muscles.add(new MuscleInfo(id, name, groupId));
                }
                Iterator it2 = root.getAsJsonArray("exercises").iterator();
                while (it2.hasNext()) {
                    JsonObject exercise = ((JsonElement) it2.next()).getAsJsonObject();
                    ArrayList exerciseMuscles = new ArrayList();
                    // Each exercise must have a muscles array of strings; a missing one throws and
                    // empties the whole catalog.
                    Iterator it3 = exercise.getAsJsonArray("muscles").iterator();
                    while (it3.hasNext()) {
                        exerciseMuscles.add(((JsonElement) it3.next()).getAsString());
                    }
                    int actionType = exercise.get("actionType").getAsInt();
                    String name = exercise.get("name").getAsString();
                    String actionName = exercise.get("actionName").getAsString();
                    // getAsJsonArray returns null when the member is absent, which the code turns
                    // into an empty positions array.
                    JsonArray mainPositionsArray = exercise.getAsJsonArray("mainPositions");
                    int selfWeightType = 0;
                    int[] mainPositions = mainPositionsArray == null ? new int[0] : new int[mainPositionsArray.size()];
                    for (int i = 0; i < mainPositions.length; i++) {
                        mainPositions[i] = mainPositionsArray.get(i).getAsInt();
                    }
                    JsonArray subPositionsArray = exercise.getAsJsonArray("subPositions");
                    int[] subPositions = subPositionsArray == null ? new int[0] : new int[subPositionsArray.size()];
                    for (int i2 = 0; i2 < subPositions.length; i2++) {
                        subPositions[i2] = subPositionsArray.get(i2).getAsInt();
                    }
                    // selfWeightType stays 0 when the field is absent.
                    if (exercise.has("selfWeightType")) {
                        selfWeightType = exercise.get("selfWeightType").getAsInt();
                    }
                    exercises.add(new ExerciseInfo(actionType, name, actionName, mainPositions, subPositions, selfWeightType, exerciseMuscles));
                }
                // Closed before returning on success; the catch below closes it on failure.
                inputStreamReader.close();
                return new ExerciseCatalog(exercises, muscles);
            } catch (Throwable th) {
                try {
                    inputStreamReader.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        } catch (Exception unused) {
            return new ExerciseCatalog(new ArrayList(), new ArrayList());
        }
    }

    @Override
    public void onResult(boolean granted) {
        // Kinds 15 and 14 post to the stored handler. Kind 22 answers a permission request.
        switch (this.kind) {
            case 15:
            case 14:
                // The sync is over: its progress dialog is taken away on the main thread.
                ProgressDialog dialog = (ProgressDialog) this.secondary;
                ((Handler) this.primary).post(() -> {
                    // The dialog may already have been dismissed elsewhere, so it is dismissed
                    // only while still showing.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                });
                break;
            case 22: {
                Activity activity = (Activity) this.primary;
                // Nothing runs once the activity is finishing or destroyed, so no dialog is shown
                // on a dead window.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // The success runnable runs only if every permission was granted. Otherwise the
                    // failure runnable runs first and then the warning is shown.
                    if (granted) {
                        ((Runnable) this.secondary).run();
                    } else {
                        ((Runnable) this.tertiary).run();
                        DialogUtils.showAlert(activity, activity.getString(R.string.notice_alert_title),
                                activity.getString(R.string.connection_permission_warning), null);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        // For kind 23, primary is the root view, secondary the context and tertiary the chart.
        switch (this.kind) {
            case 23: {
                LineChart lineChart2 = (LineChart) this.tertiary;
                Context context2 = (Context) this.secondary;
                View root = (View) this.primary;

                // The tapped entry's attached data decides the text: sleep intervals first, then
                // heart-rate, then SpO2; any other data leaves the view unchanged.
                if (!(entry.getData() instanceof SleepIntervalData)) {
                    if (!(entry.getData() instanceof HeartMonitorData)) {
                        if (!(entry.getData() instanceof Spo2Data)) {
                            return;
                        }
                        lineChart2.postInvalidate();
                        Spo2Data spo2Data = (Spo2Data) entry.getData();
                        TextView textView3 = root.findViewById(R.id.sleepDetailsInfo);
                        if (textView3 != null) {
                            textView3.setText(spo2Data.getTimeShort(context2) + "\n" + context2.getString(R.string.spo2) + " " + spo2Data.getValue() + "%");
                            textView3.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    // Heart-rate points turn on the right axis before redrawing; SpO2 points only
                    // redraw.
                    lineChart2.getAxisRight().setEnabled(true);
                    lineChart2.postInvalidate();
                    HeartMonitorData heartData2 = (HeartMonitorData) entry.getData();
                    TextView textView2 = root.findViewById(R.id.sleepDetailsInfo);
                    if (textView2 != null) {
                        textView2.setText(heartData2.getTimeShort(context2) + "\n" + heartData2.getIntensity() + " " + context2.getString(R.string.heart_bpm));
                        textView2.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                SleepIntervalData sleepData = (SleepIntervalData) entry.getData();
                TextView textView = root.findViewById(R.id.sleepDetailsInfo);
                // The text view may be absent from this layout, in which case the selection shows
                // nothing.
                if (textView != null) {
                    // Shows the start and end times, then the duration formatted from minutes with
                    // the readable sleep type.
                    textView.setText(sleepData.getStartTimeShort(context2) + " - " + sleepData.getEndTimeShort(context2) + "\n" + CommonHelper.formatMinutes(sleepData.getDurationMinutes(), context2) + " " + sleepData.getTypeDescriptionReadable(context2));
                    textView.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }

    /**
     * Clearing the selection leaves the details text as it was.
     */
    @Override
    public void onNothingSelected() {
    }
}
