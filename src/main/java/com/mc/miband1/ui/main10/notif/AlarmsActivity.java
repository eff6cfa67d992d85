/*
 * Sets up the alarms page. initPage fills the title, more-options ids and a group key identical to
 * the apps and reminders pages, and creates the fragment with AlarmHelper2.newInstance(0); it sets
 * no colour or floating button. onPageViewCreated maps intent codes 1 and 2 to
 * AlarmsActionRunnable indices 0 and 1, and posts nothing for other codes.
 */
package com.mc.miband1.ui.main10.notif;

import android.view.View;

import com.mc.miband1.R;

import unnamed.ActivityRefHolder;
import unnamed.AlarmHelper2;
import unnamed.ActivityPageHost;
import unnamed.AlarmsActionRunnable;

public class AlarmsActivity extends ActivityRefHolder implements ActivityPageHost {
    @Override
    public final void initPage() {
        this.pageTitle = getString(R.string.main_tab_alarms);
        this.moreOptionsId = R.id.relativeMoreOptions;
        this.moreOptionsContainerId = R.id.alarmsMoreOptionsContainer;
        this.pageGroupKey = "f3501c58-fc09-4d86-ae1d-b08a3be86d9a";
        this.pageFragment = AlarmHelper2.newInstance(0);
    }

    @Override
    public final void onPageViewCreated(View view) {
        if (getIntent() != null) {
            int action = getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1);
            if (action == 1) {
                view.post(new AlarmsActionRunnable(this, 0));
            } else if (action == 2) {
                view.post(new AlarmsActionRunnable(this, 1));
            }
            super.onIntentHandled();
        }
    }

}
