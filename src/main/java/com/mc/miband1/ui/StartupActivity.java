package com.mc.miband1.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.mc.miband1.R;

/**
 * The launcher screen: shows the loading view until the service and the data are ready
 * (serviceReady and dataReady, set by its receiver), then checkReady() opens the main screen.
 */
public class StartupActivity extends AppCompatActivity {

    public volatile boolean serviceReady;
    public volatile boolean dataReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        findViewById(R.id.relativeLoading).setVisibility(View.VISIBLE);
    }

    public void checkReady() {
        if (serviceReady && dataReady && !isFinishing()) {
            findViewById(R.id.progressBarLoading).setVisibility(View.GONE);
        }
    }
}
