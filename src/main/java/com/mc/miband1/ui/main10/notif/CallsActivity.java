/*
 * Sets up the calls page. initPage fills the inherited fields with a group key unlike the other
 * pages' keys and a ContactsFragment, and makes CallsActionRunnable index 0 the floating-button
 * action. onPageViewCreated maps intent codes 1–3 to the same runnable's indices 1–3, posts
 * nothing for other codes, and then marks the intent handled.
 */
package com.mc.miband1.ui.main10.notif;

import android.os.Bundle;
import android.view.View;

import com.mc.miband1.R;

import unnamed.CommonType;
import unnamed.CallsActionRunnable;
import unnamed.ActivityRefHolder;
import unnamed.ContactsFragment;

public class CallsActivity extends ActivityRefHolder implements CommonType {
    public static final int DEFAULT_STATE = 0;

    @Override
    public final void initPage() {
        this.pageTitle = getString(R.string.main_tab_calls);
        this.moreOptionsId = R.id.relativeMoreOptions;
        this.moreOptionsContainerId = R.id.notifMoreOptionsContainer;
        this.pageGroupKey = "c64037a3-3199-4d3c-972d-e225a54601e3";
        ContactsFragment fragment = new ContactsFragment();
        fragment.setArguments(new Bundle());
        this.pageFragment = fragment;
        this.fabTitle = getString(R.string.main_add_custom_contact);
        this.fabAction = new CallsActionRunnable(this, 0);
    }

    @Override
    public final void onPageViewCreated(View view) {
        // The null check covers only a missing intent; a missing extra yields -1, which matches no
        // branch.
        if (getIntent() != null) {
            int action = getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1);
            if (action == 1) {
                view.post(new CallsActionRunnable(this, 1));
            } else if (action == 2) {
                view.post(new CallsActionRunnable(this, 2));
            } else if (action == 3) {
                view.post(new CallsActionRunnable(this, 3));
            }
            super.onIntentHandled();
        }
    }

}
