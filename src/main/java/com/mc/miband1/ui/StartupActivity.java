package com.mc.miband1.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;

import unnamed.DispatchReceiver;
import unnamed.DispatchRunnable4;

/**
 * The launcher screen: shows the loading view until the service and the data are ready
 * (serviceReady and dataReady, set by its receiver and the loading thread), then checkReady() opens the main screen.
 */
public class StartupActivity extends AppCompatActivity {

    public volatile boolean serviceReady;
    public volatile boolean dataReady;
    private final DispatchReceiver readyReceiver = new DispatchReceiver(this, 12);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        findViewById(R.id.relativeLoading).setVisibility(View.VISIBLE);
        IntentFilter filter = new IntentFilter("82f0fdf2-4c5f-4bb0-bacb-a95dc3f94402");
        ContextCompat.registerReceiver(this, readyReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        BaseService.startBaseService(getApplicationContext());
        // The loading thread reads the settings; the runnable waits for it, then marks the data ready.
        new Thread(new DispatchRunnable4(-1, this, new Thread(() -> UserPreferences.getInstance(getApplicationContext())))).start();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(readyReceiver);
        super.onDestroy();
    }

    public void checkReady() {
        if (serviceReady && dataReady && !isFinishing()) {
            findViewById(R.id.progressBarLoading).setVisibility(View.GONE);
            // The launch intent's extras (a widget's action) go on to the main screen, which runs them.
            startActivity(new Intent(this, MainAppActivity.class).putExtras(getIntent()));
            finish();
        }
    }
}
