/*
 * Shows whether the PRO and the third-party app licenses are activated, and lets the user check,
 * buy or get help for each. onCreate builds the toolbar, paints both status rows through
 * updateLicenseViews and attaches a listener object, built with this activity, to each button;
 * those objects call back through the static helpers. A check starts a background refresh,
 * registers a listener on the running MainActivity, and posts a timeout four seconds later on the
 * main thread, with listener and timeout sharing one flag. When this screen is destroyed,
 * MainActivity is asked to refresh its UI.
 */
package com.mc.miband1.ui;

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.appcompat.widget.Toolbar;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

import app.core.base.common.AppStateChecker;
import app.core.base.common.ExtAppStateChecker;
import app.core.base.ui.BuyExtClickListener;
import app.core.base.ui.BuyProClickListener;
import app.core.base.ui.CheckExtClickListener;
import app.core.base.ui.CheckProClickListener;
import app.core.base.ui.ContactSupportClickListener;
import app.core.base.ui.ExtLicenseCheckListener;
import app.core.base.ui.ExtLicenseCheckTimeout;
import app.core.base.ui.HelpLicenseRecoverClickListener;
import app.core.base.ui.HelpUrlBuilder;
import app.core.base.ui.LicenseHelpClickListener;
import app.core.base.ui.LicenseRefreshRunnable;
import app.core.base.ui.ProLicenseCheckListener;
import app.core.base.ui.ProLicenseCheckTimeout;
import app.core.base.ui.RecoverExtClickListener;
import app.core.base.ui.RecoverProClickListener;
import app.core.base.ui.ThemeHelper;
import unnamed.CommonHelper;
import unnamed.DialogUtils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class LicenseStatusActivity extends AppCompatActivity
{

    /**
     * Static entry points that only forward to the matching instance method. Callback classes
     * holding a reference to this activity use them to start checks, open help or repaint the
     * rows.
     */
    public static void startExtLicenseCheck(LicenseStatusActivity activity)
    {
        activity.checkExtLicense();
    }

    public static void startExtLicenseRecovery(LicenseStatusActivity activity)
    {
        activity.recoverExtLicense();
    }

    public static void startProLicenseCheck(LicenseStatusActivity activity)
    {
        activity.checkProLicense();
    }

    public static void startProLicenseRecovery(LicenseStatusActivity activity)
    {
        activity.recoverProLicense();
    }

    public static void showHelpPage(LicenseStatusActivity activity)
    {
        activity.openHelpPage();
    }

    public static void refreshLicenseViews(LicenseStatusActivity activity)
    {
        activity.updateLicenseViews();
    }

    /**
     * Starts a license refresh, then waits for the PRO result through a listener added to
     * MainActivity. If MainActivity's reference returns null the screen closes, since no listener
     * can be added. The refresh thread is started before that check, so it runs even when the
     * screen closes.
     */
    public final void checkProLicense()
    {
        refreshLicenseInBackground();
        // A one-element array rather than a plain local boolean, so the listener and the timeout,
        // which both receive it, can share one mutable flag that starts false.
        final boolean checkDone[] = {false};

        if(MainActivity.mainActivityRef.get() == null)
        {
            finish();
            return;
        }
        MainActivity.mainActivityRef.get().addListener(new ProLicenseCheckListener(this, checkDone));

        // Give up waiting for the result after 4 seconds
        new Handler(Looper.getMainLooper()).postDelayed(new ProLicenseCheckTimeout(this, checkDone), 4000);
    }

    /**
     * Same flow as checkProLicense, using the third-party app listener and timeout classes
     * instead.
     */
    public final void checkExtLicense()
    {
        refreshLicenseInBackground();
        final boolean checkDone[] = {false};

        if(MainActivity.mainActivityRef.get() == null)
        {
            finish();
            return;
        }
        MainActivity.mainActivityRef.get().addListener(new ExtLicenseCheckListener(this, checkDone));

        // Give up waiting for the result after 4 seconds
        new Handler(Looper.getMainLooper()).postDelayed(new ExtLicenseCheckTimeout(this, checkDone), 4000);
    }

    /**
     * Runs LicenseRefreshRunnable on a new thread so the refresh does not block the UI thread.
     * Each call starts its own thread; nothing here joins or cancels it.
     */
    public final void refreshLicenseInBackground()
    {
        Thread thread = new Thread(new LicenseRefreshRunnable(this));
        thread.start();
    }

    public final void recoverProLicense()
    {
    }

    public final void recoverExtLicense()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout uses it.
        ThemeHelper.applyTheme(this);
        setContentView(R.layout.activity_license_status);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.license_status));

        // Modifies toolbar color
        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), color);
        toolbar.setBackgroundColor(color);

        UserPreferences.getInstance(getApplicationContext());

        // Rows are painted once here; the same method repaints them after a check.
        updateLicenseViews();

        // Both recover buttons are hidden, although click listeners are still attached to them
        // below.
        findViewById(R.id.buttonRecoverPRO).setVisibility(View.GONE);
        findViewById(R.id.buttonRecoverExt).setVisibility(View.GONE);

        findViewById(R.id.buttonCheckPRO).setOnClickListener(new CheckProClickListener(this));

        findViewById(R.id.buttonRecoverPRO).setOnClickListener(new RecoverProClickListener(this));

        findViewById(R.id.buttonBuyPRO).setOnClickListener(new BuyProClickListener(this));

        findViewById(R.id.buttonCheckExt).setOnClickListener(new CheckExtClickListener(this));

        findViewById(R.id.buttonRecoverExt).setOnClickListener(new RecoverExtClickListener(this));

        findViewById(R.id.buttonBuyExt).setOnClickListener(new BuyExtClickListener(this));

        findViewById(R.id.buttonHelpLicenseRecover).setOnClickListener(new HelpLicenseRecoverClickListener(this));

        findViewById(R.id.buttonContactSupport).setOnClickListener(new ContactSupportClickListener(this));

        findViewById(R.id.buttonLicenseHelp).setOnClickListener(new LicenseHelpClickListener(this));

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Redraws the main screen so it can show any license change made here. Both the reference
        // and its target are checked, as either may be null.
        if(MainActivity.mainActivityRef != null && MainActivity.mainActivityRef.get() != null)
        {
            MainActivity.mainActivityRef.get().refreshUi();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow only closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the in-app browser on the URL built by HelpUrlBuilder, titled with the help string and
     * locked to portrait. The extras are keyed by fixed strings that must match what
     * WebBrowserActivity looks up.
     */
    public final void openHelpPage()
    {
        String helpUrl = new HelpUrlBuilder(this).toString();
        Intent browserIntent = new Intent(this, WebBrowserActivity.class);
        browserIntent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getString(R.string.help));
        browserIntent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
        browserIntent.putExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        browserIntent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", helpUrl);
        startActivity(browserIntent);
    }

    /**
     * Repaints both license rows from the states reported by AppStateChecker and
     * ExtAppStateChecker. Any status other than the activated code counts as not activated. For
     * example, a PRO status of 2098 gives the PRO title, two spaces, then the upper-cased
     * activated text in bold, hides the buy button and shows the status icon; any other value
     * shows the buy button and hides the icon.
     */
    public final void updateLicenseViews()
    {
        TextView textViewLicense = (TextView) findViewById(R.id.textViewLicensePro);
        View icon = findViewById(R.id.imageViewPROLicenseStatus);
        String status = "";
        // 2098 is the status code of an activated PRO license
        if(AppStateChecker.getStatus() == 2098)
        {
            status = getString(R.string.activated).toUpperCase();
            findViewById(R.id.buttonBuyPRO).setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
        }
        else
        {
            status = getString(R.string.not_activated).toUpperCase();
            findViewById(R.id.buttonBuyPRO).setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder(getString(R.string.in_app_purchase_pro_title));
        spannableString.append("  ");
        // SPAN_EXCLUSIVE_EXCLUSIVE limits the bold style to the status word, so text appended
        // later would not inherit it.
        spannableString.append(status, new StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewLicense.setText(spannableString);

        // Same steps for the third-party app row, reusing the locals from the PRO row.
        textViewLicense = (TextView) findViewById(R.id.textViewLicenseExt);
        icon = findViewById(R.id.imageViewExtLicenseStatus);
        status = "";
        // 2398 is the status code of an activated third-party app license
        if(ExtAppStateChecker.getStatus() == 2398)
        {
            status = getString(R.string.activated).toUpperCase();
            findViewById(R.id.buttonBuyExt).setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
        }
        else
        {
            status = getString(R.string.not_activated).toUpperCase();
            findViewById(R.id.buttonBuyExt).setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
        }

        spannableString = new SpannableStringBuilder(getString(R.string.in_app_purchase_3rd_app_title));
        spannableString.append("  ");
        spannableString.append(status, new StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewLicense.setText(spannableString);

    }

}
