/*
 * Sets up an Alexa page with no more-options menu (both ids 0) and no intent handling.
 * onPageViewCreated paints the status bar and toolbar with the startup-screen background colour
 * and hides the tab divider when the layout has one. onAlexaEvent has an empty body.
 */
package com.mc.miband1.ui.main10.notif;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mc.miband1.R;

import unnamed.AlexaListener;
import unnamed.AlexaFragment;
import unnamed.ActivityRefHolder;
import unnamed.CommonHelper;

public class AlexaActivity extends ActivityRefHolder implements AlexaListener {
    @Override
    public final void onAlexaEvent() {
    }

    @Override
    public final void initPage() {
        this.pageTitle = getString(R.string.alexa);
        this.moreOptionsId = 0;
        this.moreOptionsContainerId = 0;
        AlexaFragment fragment = new AlexaFragment();
        fragment.setArguments(new Bundle());
        this.pageFragment = fragment;
    }

    @Override
    public final void onPageViewCreated(View view) {
        int color = ContextCompat.getColor(this, R.color.backgroundStartupScreen);
        CommonHelper.setStatusBarColor(getWindow(), color, true);
        // The toolbar is looked up without a null check, so the layout must contain R.id.toolbar;
        // the divider, by contrast, is optional.
        findViewById(R.id.toolbar).setBackgroundColor(color);
        View divider = findViewById(R.id.tabsDivisorMain);
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }
    }
}
