package com.mc.miband1.ui.tasker;

import unnamed.TaskerUploadRunnable;

/** Plug-in action edit screen that uploads a watchface, under "com.mc.miband.extra.WATCHFACE_URI". */
public class TaskerWatchfaceUploadActivity extends TaskerPluginActivity {

    @Override
    protected String getExtraKey() {
        return "com.mc.miband.extra.WATCHFACE_URI";
    }

    @Override
    protected int getInputKind() {
        return 24;
    }

    @Override
    public void save() {
        storeValue();
        new TaskerUploadRunnable(this, 0).run();
    }
}
