/*
 * Information screen about supporter benefits. After setting up the toolbar, onCreate loads four
 * images through Glide, each from a base string given by ConstantStrings(29) plus a fixed file
 * name, and attaches the upgrade button listener. The menu handles only the up arrow, which closes
 * the screen.
 */
package com.mc.miband1.ui.ls;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.util.Supplier;

import com.mc.miband1.R;

import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.ConstantStrings;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import unnamed.ReminderHolder;
import unnamed.UiUtils;

public class NotifySupporterActivity extends BaseActivity2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_notify_supporter);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.notify_supporter));

        int statusBarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), statusBarColor, false);
        toolbar.setBackgroundColor(statusBarColor);

        // Glide.with(this) ties each load to this activity's lifecycle, so pending image requests
        // are cleared when the activity is destroyed.
        RequestManager requestManager = Glide.with(this);

        // Each image address is the shared base string followed by a file name, for example base +
        // "supporter_forum.jpg" for the forum image.
        requestManager.load(new ConstantStrings(29).toString().concat("supporter_forum.jpg")).into((AppCompatImageView) findViewById(R.id.imageViewForum));
        Glide.with(this).load(new ConstantStrings(29).toString().concat("supporter_fan.jpg")).into((AppCompatImageView) findViewById(R.id.imageViewAppFan));
        Glide.with(this).load(new ConstantStrings(29).toString().concat("supporter_support.jpg")).into((AppCompatImageView) findViewById(R.id.imageViewPrioritySupport));
        Glide.with(this).load(new ConstantStrings(29).toString().concat("supporter_suggestion.jpg")).into((AppCompatImageView) findViewById(R.id.imageViewSubmitSuggestion));

        // The upgrade tap is delegated to ReminderHolder, built with this activity and index 18.
        findViewById(R.id.buttonUpgradeNotifySupporter).setOnClickListener(new ReminderHolder(this, 18));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives as android.R.id.home and only finishes this
            // screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
