package com.mc.miband1.ui.tasker;

import android.os.Bundle;

import unnamed.TargetActionTask;

/** Plug-in action edit screen: Measures the heart rate. The value goes under "com.mc.miband.extra.HEART_MEASURE". */
public class TaskerHeartMeasureActivity extends TaskerPluginActivity {

    @Override
    protected String getExtraKey() {
        return "com.mc.miband.extra.HEART_MEASURE";
    }

    @Override
    protected int getInputKind() {
        return 15;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        runOnUiThread(new TargetActionTask(this, 7));
    }
}
