package com.mc.miband1.ui.tasker;

import android.os.Bundle;

import unnamed.TargetActionTask;

/** Plug-in action edit screen: Stops the workout. The value goes under "com.mc.miband.extra.WORKOUT_STOP". */
public class TaskerWorkoutStopActivity extends TaskerPluginActivity {

    @Override
    protected String getExtraKey() {
        return "com.mc.miband.extra.WORKOUT_STOP";
    }

    @Override
    protected int getInputKind() {
        return 27;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        runOnUiThread(new TargetActionTask(this, 12));
    }
}
