/*
 * Sets the sleep screen's title on the UI thread, leaving a finishing activity alone. The title is
 * the medium-format date of the fragment's shown night when hasData is set and the fragment holds
 * sleep data; otherwise it is the activity's page title.
 */
package unnamed;

import android.text.format.DateFormat;

import com.mc.miband1.ui.main10.health.SleepActivity;

import java.util.Date;

/**
 * Titles the sleep screen on the UI thread (kind 11): with data, the shown night's date; without,
 * the page title.
 */
public final class ActivityUiRunnable implements Runnable {
    public final SleepFragment fragment;
    public final SleepActivity activity;
    public final boolean hasData;
    public final int kind;

    public ActivityUiRunnable(SleepFragment fragment, SleepActivity activity, boolean hasData, int kind) {
        this.fragment = fragment;
        this.activity = activity;
        this.hasData = hasData;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.activity.isFinishing()) {
            return;
        }
        // Both checks are needed, since hasData alone does not ensure that the fragment still
        // holds sleepData.
        if (this.hasData && this.fragment.sleepData != null) {
            this.activity.setTitle(DateFormat.getMediumDateFormat(this.activity).format(new Date(this.fragment.sleepData.getDayDate())));
        } else {
            this.activity.setTitle(this.activity.pageTitle);
        }
    }
}
