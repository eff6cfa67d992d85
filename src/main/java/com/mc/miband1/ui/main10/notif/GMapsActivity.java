/*
 * Sets up a maps settings page. initPage sets only the title, zeroed more-options ids and a
 * fragment with empty arguments; no colour, floating button or intent actions are configured.
 */
package com.mc.miband1.ui.main10.notif;

import android.os.Bundle;

import com.mc.miband1.R;

import unnamed.MapsSettingsFragment;
import unnamed.ActivityRefHolder;
import unnamed.ActivityPageHost;

public class GMapsActivity extends ActivityRefHolder implements ActivityPageHost {
    @Override
    public final void initPage() {
        this.pageTitle = getString(R.string.google_maps);
        this.moreOptionsId = 0;
        this.moreOptionsContainerId = 0;
        MapsSettingsFragment fragment = new MapsSettingsFragment();
        fragment.setArguments(new Bundle());
        this.pageFragment = fragment;
    }
}
