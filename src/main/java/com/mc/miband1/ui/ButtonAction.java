package com.mc.miband1.ui;

import android.content.DialogInterface;

/** The OK of the warning that the band does not follow the workout: it opens the help. */
public final class ButtonAction implements DialogInterface.OnClickListener {

    public final MainAppActivity activity;

    public ButtonAction(MainAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.openHelp(false);
    }
}
