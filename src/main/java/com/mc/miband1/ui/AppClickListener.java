package com.mc.miband1.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.mc.miband1.model.NotificationRule;

/**
 * The app picked in the app picker goes back to the caller as a new rule for it under "app", and
 * the picker closes.
 */
public final class AppClickListener {
    public final AddAppActivity activity;

    public AppClickListener(AddAppActivity activity) {
        this.activity = activity;
    }

    public final void onAppClicked(AddAppActivity.AppEntry entry) {
        Intent data = new Intent();
        data.putExtra("app", (Parcelable) new NotificationRule(entry.packageName, entry.label));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
