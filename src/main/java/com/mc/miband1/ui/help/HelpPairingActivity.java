/*
 * Shows a pairing checklist built from three sources: the result of a MiFitConnectionHelper check,
 * the foreground-service preference, and the stored band name and firmware. The connection result
 * toggles warning views and a status text. The foreground-service state is shown as text plus an
 * ok or error icon loaded with Glide. The step row and three buttons each get a
 * PairingClickListener with indices 0 to 3, and the up arrow closes the screen.
 */
package com.mc.miband1.ui.help;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import unnamed.PairingClickListener;
import unnamed.CommonHelper;
import unnamed.BaseActivity2;
import unnamed.UiUtils;
import unnamed.MiFitConnectionHelper;

public class HelpPairingActivity extends BaseActivity2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiUtils.applyLanguageLocale(this);

        setContentView(R.layout.activity_help_pairing);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.help_pairing));
        int mColor = ContextCompat.getColor(this, R.color.toolbarTab);
        // This one instance is read later for the foreground-service flag and for the band name
        // and firmware text.
        UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
        CommonHelper.setStatusBarColor(getWindow(), mColor, false);
        toolbar.setBackgroundColor(mColor);

        // The false argument goes straight to MiFitConnectionHelper.isBandConnected. A true result
        // shows the warning icon, both warning texts and the force-installed text; false hides
        // those three views and shows the not-installed text.
        boolean f = MiFitConnectionHelper.isBandConnected(this, false);
        TextView textViewForceInstalled = findViewById(R.id.textViewMiFitInstalledForceValue);
        if(f) {
            findViewById(R.id.imageViewMiFitInstalledWarning).setVisibility(View.VISIBLE);
            findViewById(R.id.textViewMiFitWarning1).setVisibility(View.VISIBLE);
            findViewById(R.id.textViewMiFitWarning2).setVisibility(View.VISIBLE);
            textViewForceInstalled.setText(getString(R.string.mifit_force_installed));
        } else {
            findViewById(R.id.imageViewMiFitInstalledWarning).setVisibility(View.GONE);
            findViewById(R.id.textViewMiFitWarning1).setVisibility(View.GONE);
            findViewById(R.id.textViewMiFitWarning2).setVisibility(View.GONE);
            textViewForceInstalled.setText(getString(R.string.mifit_force_not_installed));
        }

        // The step row and the three buttons below get indices 0 to 3, one each, all paired with
        // this activity.
        findViewById(R.id.relativeStep1).setOnClickListener(new PairingClickListener(this, 0));

        boolean foregroundServiceEnabled = preferences.isForegroundService();
        TextView textViewForegroundEnable = findViewById(R.id.textViewForegroundValue);
        ImageView imageViewForeground = findViewById(R.id.imageViewForegroundServiceStatus);
        // Glide.with(this) ties the image load to this activity's lifecycle. The icon and the
        // enabled or disabled text always agree because both follow the same flag.
        if(foregroundServiceEnabled) {
            com.bumptech.glide.Glide.with(this).load(R.drawable.ok).into(imageViewForeground);
            textViewForegroundEnable.setText(getString(R.string.enabled));
        } else {
            com.bumptech.glide.Glide.with(this).load(R.drawable.error).into(imageViewForeground);
            textViewForegroundEnable.setText(getString(R.string.disabled));
        }

        // The band name and firmware text below is read from UserPreferences each time the screen
        // is created, not refreshed while it stays open.
        findViewById(R.id.buttonPowerSaving).setOnClickListener(new PairingClickListener(this, 1));
        ((TextView)findViewById(R.id.textViewCurrentBand)).setText("Current band name: " + preferences.getMiBandName() + "\n" + "Current band firmware: " + preferences.getFirmwareVersionOrZero());
        findViewById(R.id.buttonRepairBand).setOnClickListener(new PairingClickListener(this, 2));
        findViewById(R.id.buttonNoNotificationsSelfCheck).setOnClickListener(new PairingClickListener(this, 3));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the up arrow is handled here; other items fall through to the superclass.
        switch (id) {
            case android.R.id.home: {
                finish();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
