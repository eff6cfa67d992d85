package com.mc.miband1.ui.sensors;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;

import com.mc.miband1.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.DispatchReceiver;
import unnamed.SensorsTask;

/**
 * The band's sensor stream, live: readings arrive by broadcast (DispatchReceiver kind 9), are drawn
 * on the chart and written as CSV lines to a file in the cache, which the share item sends.
 */
public class SensorsActivity extends BaseActivity2 {
    public RealtimeAxisChartView chartView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Writes the CSV lines off the main thread, one at a time in arrival order. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public File csvFile;
    public BufferedWriter csvWriter;
    public DispatchReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chartView = new RealtimeAxisChartView(this);
        setContentView(chartView);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        csvFile = new File(getCacheDir(), "sensor.csv");
        try {
            csvWriter = new BufferedWriter(new FileWriter(csvFile, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
        receiver = new DispatchReceiver(this, 9);
        IntentFilter filter = new IntentFilter("1ccfd9ca-dcd6-46f1-832b-98f61da28399");
        try {
            ContextCompat.registerReceiver(this, receiver, filter, AppConstants.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception unused) {
        }
        // Laid out once the chart has its size; the task then starts the stream.
        chartView.post(new SensorsTask(this, 0));
    }

    /** Draws readings ({x, y, z} each) on the chart. */
    public final void addReadings(ArrayList<float[]> readings) {
        if (chartView != null) {
            chartView.addPoints(readings);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sensors, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.action_share) {
            if (csvWriter != null) {
                new SensorsTask(this, 1).run();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(receiver);
        } catch (Exception unused) {
        }
        executor.shutdown();
        try {
            if (csvWriter != null) {
                csvWriter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
