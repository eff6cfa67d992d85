/*
 * Gives ActivityRefHolder the button page's title and its fragment, a ButtonPressScreen made with
 * argument 0. Once the page view exists, it calls onIntentHandled if an intent is present.
 */
package com.mc.miband1.ui.main10.tools;

import android.view.View;

import com.mc.miband1.R;

import unnamed.ActivityPageHost;
import unnamed.ActivityRefHolder;
import unnamed.ButtonPressScreen;

/**
 * Button page of the main screen on its own.
 */
public class ButtonActivity extends ActivityRefHolder implements ActivityPageHost {
    @Override
    public final void initPage() {
        this.pageTitle = getString(R.string.main_tab_button);
        this.pageFragment = ButtonPressScreen.newInstance(0);
    }

    @Override
    public final void onPageViewCreated(View view) {
        if (getIntent() != null) {
            super.onIntentHandled();
        }
    }
}
