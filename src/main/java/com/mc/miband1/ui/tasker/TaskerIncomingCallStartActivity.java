package com.mc.miband1.ui.tasker;

import android.os.Bundle;

import unnamed.TargetActionTask;

/** Plug-in action edit screen: Starts an incoming call alert. The value goes under "com.mc.miband.extra.INCOMING_CALL_START". */
public class TaskerIncomingCallStartActivity extends TaskerPluginActivity {

    /** The text typed directly on this screen (ActivityStringCallback kind 18). */
    public String directInputText;

    @Override
    protected String getExtraKey() {
        return "com.mc.miband.extra.INCOMING_CALL_START";
    }

    @Override
    protected int getInputKind() {
        return 19;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        runOnUiThread(new TargetActionTask(this, 10));
    }
}
