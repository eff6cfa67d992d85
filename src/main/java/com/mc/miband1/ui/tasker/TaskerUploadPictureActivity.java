package com.mc.miband1.ui.tasker;

import android.os.Bundle;

import unnamed.WelcomeDialogTask;

/**
 * Plug-in action edit screen that uploads a picture, under "com.mc.miband.extra.PICTURE_URI". On
 * opening it warns when no band mode is on or the transfer would be slow (WelcomeDialogTask).
 */
public class TaskerUploadPictureActivity extends TaskerPluginActivity {

    @Override
    protected String getExtraKey() {
        return "com.mc.miband.extra.PICTURE_URI";
    }

    @Override
    protected int getInputKind() {
        return 23;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        runOnUiThread(new WelcomeDialogTask(this, 0));
    }
}
