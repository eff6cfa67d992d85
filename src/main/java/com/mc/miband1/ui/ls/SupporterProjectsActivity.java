/*
 * Screen listing ways to support app development. onCreate hides the thank-you panel when no
 * supporter info is stored and posts a form to the app server through OkHttp. The reply goes
 * asynchronously to a ResponseCallback that wraps CallbackDispatcher3(this, 11).
 * handleSupporterAction maps codes below 100 to a store page or a support email. Codes from 100 up
 * are recorded in PrefKeys and open a SupportDialogBuilder dialog tied to the main activity. A
 * help menu entry opens an in-app browser page.
 */
package com.mc.miband1.ui.ls;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.FormBody;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.ApplicationMC;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.CallbackDispatcher3;
import unnamed.ChartStyler;
import unnamed.CommonHelper;
import unnamed.DialogUtils;
import unnamed.FormValueSource;
import unnamed.HttpClientFactory;
import unnamed.KindedQuery;
import unnamed.MiFitConnectionHelper;
import unnamed.NetworkUtils;
import unnamed.PrefKeys;
import unnamed.QueryFactory;
import unnamed.ResponseCallback;
import unnamed.ShopLinkOpener;
import unnamed.SupportDialogBuilder;
import unnamed.SupporterDialogCallback;
import unnamed.SupporterList;
import unnamed.UiUtils;

public class SupporterProjectsActivity extends BaseActivity2 {

    public SupporterList loader;
    public ViewGroup containerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_supporter_projects);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.app_development));

        int statusBarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), statusBarColor, false);
        toolbar.setBackgroundColor(statusBarColor);

        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        containerView = (ViewGroup) findViewById(R.id.container);

        // Without stored supporter info the thank-you panel is set to GONE, so it takes no space
        // in the layout.
        if (PrefKeys.getInstance().getSupporterInfo(userPreferences) == null) {
            findViewById(R.id.containerThankyou).setVisibility(View.GONE);
        }

        PrefKeys.getInstance();
        CallbackDispatcher3 callback = new CallbackDispatcher3(this, 11);
        String path = new String(new byte[]{});
        // The form carries a single field whose value comes from FormValueSource.
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("", FormValueSource.value());
        FormBody formBody = formBuilder.build();
        OkHttpClient client = HttpClientFactory.createClient(20);
        // The target is the server URL from AppConstants with the path appended, and the body is
        // the form built above.
        Request request = HttpClientFactory.postRequest(AppConstants.getServerUrl().concat(path), formBody);
        // enqueue returns at once and OkHttp calls the callback on one of its worker threads, so
        // onCreate finishes before any reply, and the reply may arrive after this screen is gone.
        client.newCall(request).enqueue(new ResponseCallback(callback, 6));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sensors, menu);
        // The sensors menu is reused with its share entry hidden, and its help entry is handled in
        // onOptionsItemSelected.
        menu.findItem(R.id.action_share).setVisible(false);
        return true;
    }

    /**
     * Below 100, only codes 1, 90 and 91 do anything, and any other low code is ignored. Codes 100
     * and up go to the supporter dialog.
     */
    public final void handleSupporterAction(int action) {
        if (action < 100) {
            final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            if (action == 1) {
                ShopLinkOpener.openStorePage(0, this);
            } else if (action == 91) {
                // Code 91 needs stored supporter info. Without it the user gets a message and no
                // email is composed.
                if (PrefKeys.getInstance().getSupporterInfo(userPreferences) == null) {
                    DialogUtils.showMessage(this, getString(R.string.notify_supporter_only));
                    return;
                }

                // ACTION_SEND_MULTIPLE with the message/rfc822 type offers mail apps in the
                // chooser, and NEW_TASK starts the chooser as its own task.
                Intent intent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                intent.setType("message/rfc822");
                intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { AppConstants.getSupportEmail() });
                // The subject is the app short name, band name and upper-case MAC, then band
                // source and a connection flag in parentheses, followed by " - Supporter - Write
                // to the developer". For example, a connected band with source S gives "(S-1)".
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name_short) + "" + userPreferences.getMiBandNameWithSuffix() + "" + userPreferences.getMiBandMacUpper() + "(" + userPreferences.getBandSource() + "-" + (MiFitConnectionHelper.isBandConnected(SupporterProjectsActivity.this, false) ? "1" : "0") + ")"
                        + " - Supporter"
                        + " - " + "Write to the developer");
                Intent mailer = Intent.createChooser(intent, getString(R.string.support_write_email));
                mailer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mailer);
            } else if (action == 90) {
                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppConstants.getSupportEmail()});
                // The subject uses the same device fields as code 91, with the 1/0 connection flag
                // and ")" passed through QueryFactory and ChartStyler helpers, then " - " and the
                // suggestion title.
                intent.putExtra(Intent.EXTRA_SUBJECT,
                        ChartStyler.toBuilder(QueryFactory.appendStrings(new StringBuilder().append(getString(R.string.app_name_short)).append("").append(userPreferences.getMiBandNameWithSuffix()).append("").append(userPreferences.getMiBandMacUpper()).append("(").append(userPreferences.getBandSource()).append("-")
                                , MiFitConnectionHelper.isBandConnected(SupporterProjectsActivity.this, false) ? "1" : "0", ")")
                                , " - ").append(getString(R.string.help_app_suggestion)).toString());
                Intent mailer = Intent.createChooser(intent, getString(R.string.support_write_email));
                mailer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mailer);
            }
        } else {
            PrefKeys currentInstance = PrefKeys.getInstance();

            // The dialog needs the main activity from ApplicationMC.activityRef. If that reference
            // is empty, selectedAction is left unchanged and no dialog appears.
            if (ApplicationMC.activityRef.get() != null) {
                currentInstance.selectedAction = action;
                MainAppActivity mainActivity = (MainAppActivity) ApplicationMC.activityRef.get();

                new SupportDialogBuilder(this, true
                        , new SupporterDialogCallback(
                                currentInstance,
                                this,
                                mainActivity,
                                action))
                        .show();
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // Help opens the in-app browser at the help base URL followed by the string built by
            // KindedQuery(2).
            case R.id.action_help:
                String urlPart = new KindedQuery(2).toString();
                WebBrowserActivity.open(this, getString(R.string.app_development), AppConstants.getHelpBaseUrl().concat(urlPart));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
