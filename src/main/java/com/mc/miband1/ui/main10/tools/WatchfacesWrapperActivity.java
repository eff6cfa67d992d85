package com.mc.miband1.ui.main10.tools;

import android.view.View;
import android.widget.Toast;

import com.mc.miband1.R;

import unnamed.ActivityPageHost;
import unnamed.ActivityRefHolder;
import unnamed.WatchfacesFragment;
import unnamed.WatchfacesHost;

/**
 * Watch faces page of the main screen on its own; it shows the page's load messages as toasts.
 */
public class WatchfacesWrapperActivity extends ActivityRefHolder implements ActivityPageHost, WatchfacesHost {
    @Override
    public final void initPage() {
        this.pageTitle = getString(R.string.main_tab_watchfaces);
        this.pageFragment = WatchfacesFragment.newInstance(0);
    }

    @Override
    public final void onPageViewCreated(View view) {
        if (getIntent() != null) {
            super.onIntentHandled();
        }
    }

    @Override
    public final void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
