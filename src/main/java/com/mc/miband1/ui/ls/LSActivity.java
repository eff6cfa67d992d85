package com.mc.miband1.ui.ls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;

import unnamed.ActionClickListener4;
import unnamed.Analytics;
import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.LicenseChecker;
import unnamed.LsActivityTask;
import unnamed.UiUtils;

/**
 * Licence screen: shows whether the app is licensed and offers the purchase checks, recovery,
 * login, support and help. Callers start it with the int extra "" (the mode, kept in state; 3
 * opens the licence status) and, from BaseDeviceActivity, the target index extra. A licence
 * server answer is never accepted here: the status comes from LicenseChecker alone.
 */
public class LSActivity extends BaseActivity2 {

    public static final String EXTRA_TARGET = "4436627f-408a-43f1-a12b-983c5b501c01";
    public static final String EXTRA_SOURCE = "source";

    /** The mode the screen was opened with (int extra ""). */
    public static int state;
    public static int warningStatus;
    public static int counter;
    public static int classLoadMarker;

    public static void launch(Context context, String source) {
        Intent intent = new Intent(context, LSActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The variant of the purchase-not-found dialog for the stored purchase value: 3 (the variant
     * for a purchase made outside the store) when a value is stored, 0 otherwise.
     */
    public static int computeCode(Context context, String storedValue) {
        return TextUtils.isEmpty(storedValue) ? 0 : 3;
    }

    public static void onActivityResult(int resultCode, LSActivity activity) {
        activity.setResult(resultCode);
        activity.refreshViews();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_ls);
        Analytics.logScreen(this, "LSActivity");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.license_status));

        int statusBarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), statusBarColor, false);
        toolbar.setBackgroundColor(statusBarColor);

        state = getIntent().getIntExtra("", 0);

        findViewById(R.id.buttonCheckPRO).setOnClickListener(new ActionClickListener4(this, 0));
        findViewById(R.id.buttonCheckAddons2023).setOnClickListener(new ActionClickListener4(this, 2));
        findViewById(R.id.buttonHelpLicenseRecover).setOnClickListener(new ActionClickListener4(this, 4));
        findViewById(R.id.buttonLogin).setOnClickListener(new ActionClickListener4(this, 5));
        findViewById(R.id.buttonContactSupport).setOnClickListener(new ActionClickListener4(this, 6));
        findViewById(R.id.buttonLicenseHelp).setOnClickListener(new ActionClickListener4(this, 7));

        refreshViews();

        // Opened from the main screen's check-file button (tag 2): the PRO check runs at once.
        if (getIntent().getIntExtra(EXTRA_TARGET, 0) == 2) {
            findViewById(R.id.buttonCheckPRO).post(new LsActivityTask(this, 0));
        }
    }

    /** Fills the status line from LicenseChecker. */
    public final void refreshViews() {
        boolean licensed = new LicenseChecker().getStatus(getApplicationContext()) == LicenseChecker.licensedCode();
        String status = getString(licensed ? R.string.activated : R.string.not_activated).toUpperCase();
        ((TextView) findViewById(R.id.textViewLicensePro)).setText(getString(R.string.in_app_purchase_pro_title) + "  " + status);
    }

    /** Opens the licence status, after a purchase check made with state 3. */
    public final void showLicenseScreen() {
        refreshViews();
        findViewById(R.id.textViewLicensePro).requestFocus();
    }

    /**
     * The licence server's answer (null on failure). Its content is not read: no answer turns the
     * licence on, so the screen only shows the unchanged status, and the failure note on null.
     */
    public final void onResponseData(final byte[] data) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    Toast.makeText(LSActivity.this, R.string.license_web_request_failed, Toast.LENGTH_LONG).show();
                }
                showFallback(data == null);
                refreshViews();
            }
        });
    }

    public final void handleResponse(String response) {
        onResponseData(response == null ? null : response.getBytes());
    }

    /** Downloaded data for the screen (null on failure); it is not interpreted, only the status is refreshed. */
    public final void applyData(byte[] data) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshViews();
            }
        });
    }

    /** Shows or hides the request-failed note. */
    public final void showFallback(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.textViewLicense2).setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
