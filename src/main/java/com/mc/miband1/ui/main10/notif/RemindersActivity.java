/*
 * Sets up the reminders page. initPage fills the title, more-options ids and a group key identical
 * to the alarms and apps pages, creates the fragment with RemindersFragment.newInstance(0), and
 * makes RemindersActionRunnable index 0 the floating-button action. onPageViewCreated maps intent
 * codes 1 and 2 to indices 1 and 2. onActivityResult re-sends request 10015 as a local broadcast.
 */
package com.mc.miband1.ui.main10.notif;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Intent;
import android.view.View;

import com.mc.miband1.R;

import unnamed.ActivityRefHolder;
import unnamed.CommonHelper;
import unnamed.ActivityPageHost;
import unnamed.RemindersFragment;
import unnamed.RemindersActionRunnable;

public class RemindersActivity extends ActivityRefHolder implements ActivityPageHost {
    @Override
    public final void initPage() {
        this.pageTitle = getString(R.string.main_tab_reminders);
        this.moreOptionsId = R.id.relativeMoreOptions;
        this.moreOptionsContainerId = R.id.containerMoreOptions;
        this.pageGroupKey = "f3501c58-fc09-4d86-ae1d-b08a3be86d9a";
        this.pageFragment = RemindersFragment.newInstance(0);
        this.fabTitle = getString(R.string.reminder_add_new);
        this.fabAction = new RemindersActionRunnable(this, 0);
    }

    @Override
    public final void onPageViewCreated(View view) {
        if (getIntent() != null) {
            int action = getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1);
            if (action == 1) {
                view.post(new RemindersActionRunnable(this, 1));
            } else if (action == 2) {
                view.post(new RemindersActionRunnable(this, 2));
            }
            super.onIntentHandled();
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 10015, including a cancellation, sends the local "10015"
        // broadcast; other request codes go only to the superclass.
        if (requestCode == 10015) {
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(CommonHelper.createInternalIntent("10015"));
        }
    }

}
