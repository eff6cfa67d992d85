package com.mc.miband1.ui.tasker;

import android.os.Bundle;

import unnamed.TargetActionTask;

/** Plug-in action edit screen: Sets the heart rate monitor. The value goes under "com.mc.miband.extra.HEART_MONITOR". */
public class TaskerHeartMonitorActivity extends TaskerPluginActivity {

    @Override
    protected String getExtraKey() {
        return "com.mc.miband.extra.HEART_MONITOR";
    }

    @Override
    protected int getInputKind() {
        return 16;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        runOnUiThread(new TargetActionTask(this, 8));
    }
}
