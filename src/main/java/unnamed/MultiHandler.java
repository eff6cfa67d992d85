/*
 * MultiHandler packs several unrelated callbacks into one object, and the mode fixed at
 * construction decides which branch of the OkHttp callbacks runs. Mode 11 downloads a response
 * body into the file held in primary and posts the outcome to the main thread. Mode 24 passes the
 * body text, or a failure message, on to the objects in its fields. The chart, time and intent
 * methods ignore mode and simply cast primary and secondary to the types they expect.
 */
package unnamed;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;
import okhttp3.Callback;
import okhttp3.ResponseBody;

import okhttp3.Call;
import okhttp3.Response;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.mc.miband1.R;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.ui.heartmonitor.HeartReportActivity;

import java.io.File;
import java.io.IOException;

// Handles several unrelated roles; the active one is selected by mode.
public final class MultiHandler implements Callback, OnChartValueSelectedListener, TimeChangeListener {

    /**
     * Both fields are untyped and each role casts them, so putting the wrong object in a field
     * only fails with a ClassCastException when that callback runs; they stay mutable so the mode
     * 10 callback can be stored after construction.
     */
    public Object primary, secondary;
    public final int mode;

    public MultiHandler(Object primary, Object secondary, boolean kind_of_tree, int mode) {
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Mode 10 holds the launcher returned by the registration in primary. The result goes to the
     * callback that the launching code puts in secondary, if that is a result callback.
     */
    public MultiHandler(ActivityResultCaller caller, ActivityResultContract contract) {
        this.mode = 10;
        secondary = null;
        primary = caller.registerForActivityResult(contract, result -> {
            if (secondary instanceof ActivityResultCallback) {
                ((ActivityResultCallback) secondary).onActivityResult(result);
            }
        });
    }

    /**
     * Argument order is secondary then primary, the reverse of the four-argument constructor.
     */
    public MultiHandler(int mode, Object secondary, Object primary) {
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
    }

    private final void ignoreResponse(Call call, Response response) {
    }

    /**
     * Runs on the main thread after a mode 11 download failed: the screen in secondary tells the
     * user.
     */
    public void showProgress() {
        // Other modes do nothing here, even though postToMainThread can be reached from any mode.
        if (mode == 11) {
            Context context = (CustomNotificationActivity2) secondary;
            Toast.makeText(context, context.getString(R.string.failed), Toast.LENGTH_LONG).show();
        }
    }

    public void postToMainThread() {
        // OkHttp delivers callbacks on a background thread, so work that touches the UI is handed
        // to the main looper as task code 13 carrying this handler.
        new Handler(Looper.getMainLooper()).post(new DelayedTask5(this, 13));
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        // Modes other than 11 and 24 ignore failures.
        switch (mode) {
            case 11:
                postToMainThread();
                return;
            case 24:
                Context context = (Context) primary;
                CommonHelper.sendTypedMessage(context, -1, context.getString(R.string.failed) + "\n" + iOException.getMessage());
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        switch (mode) {
            case 11:
                File file2 = (File) primary;
                ResponseBody body5 = response.body();
                // Only a successful response that has a body is written; every other case falls
                // through to the failure path below.
                if (response.isSuccessful() && body5 != null) {
                    try {
                        Sink sink = Okio.sink(file2);
                        try {
                            try (BufferedSink writer = Okio.buffer(sink)) {
                                writer.writeAll(body5.source());
                            }
                        } catch (Throwable th5) {
                            // If copying throws, the raw sink is closed here and any close error
                            // is attached as suppressed, so the original copy error is the one
                            // rethrown.
                            try {
                                sink.close();
                            } catch (Throwable th6) {
                                th5.addSuppressed(th6);
                            }
                            throw th5;
                        }
                        sink.close();
                        String uriFromFile2;
                        try {
                            // The screen keeps a downloaded icon as a file name in its storage dir.
                            uriFromFile2 = file2.getName();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Outcomes are posted to the main thread as code 15 with the exception
                            // or code 16 with the file name.
                            new Handler(Looper.getMainLooper()).post(new CancelCallback(15, this, e));
                            return;
                        }
                        new Handler(Looper.getMainLooper()).post(new CancelCallback(16, this, uriFromFile2));
                        return;
                    } catch (IOException e) {
                    }
                }
                // This is reached for an unsuccessful response, a missing body or an IOException
                // while writing; the body is closed before the failure is reported.
                if (body5 != null) {
                    body5.close();
                }
                postToMainThread();
                return;
            case 24:
                // The text "-" is delivered whenever reading fails, including when the body is
                // null, because the resulting exception is swallowed by the catch below.
                String data = "-";
                try {
                    data = response.body().string();
                } catch (Exception ex) {
                }
                ((ResultCallback3) secondary).onResult(data);
                break;
        }
    }

    /**
     * This reuses and changes the Intent stored in primary, so the URI set here stays on it for
     * later calls; secondary supplies the start options.
     */
    public void openUri(Context context, Uri uri) {
        ((Intent) this.primary).setData(uri);
        ContextCompat.startActivity(context, ((Intent) this.primary), (Bundle) this.secondary);
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        // Entries whose data is not HeartMonitorData show no toast.
        Context context = (HeartReportActivity) this.secondary;
        if (entry.getData() instanceof HeartMonitorData) {
            HeartMonitorData heartMonitorData = (HeartMonitorData) entry.getData();
            String str;
            // A chart tagged "average" gets the average wording, with maximum and minimum parts
            // added only when those values are above zero. For example, intensity 72 with max 90
            // and min 0 adds a maximum part and no minimum part. Any other tag uses the measured
            // wording with the intensity alone.
            if (((LineChart) primary).getTag().toString().equals("average")) {
                str = heartMonitorData.getDateTimeShort(context) + " " + context.getString(R.string.main_heart_monitor_toast_average) + " " + heartMonitorData.getIntensity();
                if (heartMonitorData.getIntensityMax() > 0) {
                    StringBuilder r = StringUtils2.newBuilder(str, " - ");
                    r.append(context.getString(R.string.maximum));
                    r.append(" ");
                    r.append(heartMonitorData.getIntensityMax());
                    str = r.toString();
                }
                if (heartMonitorData.getIntensityMin() > 0) {
                    StringBuilder r = StringUtils2.newBuilder(str, " - ");
                    r.append(context.getString(R.string.minimum));
                    r.append(" ");
                    r.append(heartMonitorData.getIntensityMin());
                    str = r.toString();
                }
            } else {
                str = heartMonitorData.getDateTimeShort(context) + " " + context.getString(R.string.main_heart_monitor_toast_measured) + " " + heartMonitorData.getIntensity();
            }
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTimeChanged(long j) {
        // The new time is stored on the dialog builder first, and the text view inside the primary
        // view is then redrawn from that stored value, so both stay in step.
        ValueDialogBuilder longLayout = (ValueDialogBuilder) ((ActionClickListener3) secondary).host;
        longLayout.dateTime = j;
        ((TextView) ((View) this.primary).findViewById(R.id.textViewDateTime)).setText(UiUtils.formatDateTime(longLayout.getContext(), longLayout.dateTime));
    }
}
