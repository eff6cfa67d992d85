package com.mc.miband1.ui.tasker;

import android.os.Bundle;

import unnamed.TargetActionTask;

/** Plug-in action edit screen: Ends the incoming call alert. The value goes under "com.mc.miband.extra.INCOMING_CALL_END". */
public class TaskerIncomingCallEndActivity extends TaskerPluginActivity {

    @Override
    protected String getExtraKey() {
        return "com.mc.miband.extra.INCOMING_CALL_END";
    }

    @Override
    protected int getInputKind() {
        return 17;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        runOnUiThread(new TargetActionTask(this, 9));
    }
}
