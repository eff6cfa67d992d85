/*
 * Shows the privacy settings: a statistics checkbox, an ads settings button, a sleep parser
 * version chooser, and buttons for data removal and an online page, plus a menu action that opens
 * a web page in a browser. Each control gets its own listener object, and an integer argument
 * tells apart the instances of a shared listener class.
 */
package com.mc.miband1.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import unnamed.AdManager;
import unnamed.PrivacyCheckListener;
import unnamed.PrivacyClickListener;
import unnamed.CommonHelper;
import unnamed.SleepVersionProvider;
import unnamed.SleepSettingsListener;
import unnamed.SleepVersionListener;
import unnamed.BaseActivity2;
import unnamed.DialogUtils;
import unnamed.UiUtils;
import unnamed.SleepParserVersion;

public class PrivacyActivity extends BaseActivity2 {
    public static final int DEFAULT_FLAG = 0;
    public AdManager consentManager;

    /**
     * The URL is decoded from a Base64 constant. startActivity throws when no app can handle the
     * VIEW intent, and that case becomes a toast.
     */
    public final void openBrowser() {
        String url = new String(Base64.decode("", 0));
        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        try {
            startActivity(viewIntent);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Browser not found", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyThemeMode(PrivacyActivity.this);
        setContentView(R.layout.activity_privacy);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.privacy));

        int color = ContextCompat.getColor(PrivacyActivity.this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), color, false);
        toolbar.setBackgroundColor(color);

        consentManager = new AdManager(this, new SleepVersionProvider(14));

        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        CompoundButton buttonSendStats = findViewById(R.id.checkBoxStats);
        // The box is checked when statistics are not disabled, so its state is the inverse of the
        // stored flag.
        buttonSendStats.setChecked(!userPreferences.isStatsDisabled());
        buttonSendStats.setOnCheckedChangeListener(new PrivacyCheckListener(this, 0));

        DialogUtils helper = DialogUtils.INSTANCE;
        // The ads consent checkbox is bound to the inverse of the denial flag and then hidden just
        // below, leaving the settings button as the visible control.
        DialogUtils.bindCheckBox(findViewById(R.id.checkBoxAdsConsent), !userPreferences.isAdsConsentDenied(), new PrivacyCheckListener(this, 1));
        findViewById(R.id.buttonPrivacyAdsSettings).setOnClickListener(new PrivacyClickListener(this, 0));

        DialogUtils.setVisibility(View.GONE, findViewById(R.id.checkBoxAdsConsent));
        DialogUtils.setVisibility(View.VISIBLE, findViewById(R.id.buttonPrivacyAdsSettings));

        // The chooser's options come from SleepParserVersion.buildVersionOptions, and the chosen
        // value is shown in textViewSleepParserVersionValue.
        helper.bindChooser(this, findViewById(R.id.buttonSleepSettings), new SleepSettingsListener(this, 15), getString(R.string.choose), SleepParserVersion.buildVersionOptions(getApplicationContext()), findViewById(R.id.textViewSleepParserVersionValue), new SleepVersionListener(this, 9));

        // The same listener class serves several buttons; the integer tells the instances apart.
        findViewById(R.id.buttonPrivacyDataRemovalRequest).setOnClickListener(new PrivacyClickListener(this, 1));
        findViewById(R.id.buttonPrivacyOnline).setOnClickListener(new PrivacyClickListener(this, 2));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_webbrowser, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        //respond to menu item selection
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_open_external_browser) {
            openBrowser();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
