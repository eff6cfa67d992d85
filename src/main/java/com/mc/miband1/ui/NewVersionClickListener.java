package com.mc.miband1.ui;

import android.view.View;

/** A tap on the new-version header opens the update dialog. */
public class NewVersionClickListener implements View.OnClickListener {
    public final UpdateHeaderTask task;

    public NewVersionClickListener(UpdateHeaderTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        task.activity.runOnUiThread(new UpdateDialogTask(this));
    }
}
