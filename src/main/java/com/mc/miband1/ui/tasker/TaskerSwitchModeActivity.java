package com.mc.miband1.ui.tasker;

import android.os.Bundle;

import unnamed.TargetActionTask;

/** Plug-in action edit screen: Switches the app mode. The value goes under "com.mc.miband.extra.SWITCH_MODE". */
public class TaskerSwitchModeActivity extends TaskerPluginActivity {

    @Override
    protected String getExtraKey() {
        return "com.mc.miband.extra.SWITCH_MODE";
    }

    @Override
    protected int getInputKind() {
        return 22;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        runOnUiThread(new TargetActionTask(this, 11));
    }
}
