/*
 * Shows Strava's authorization page in a WebView, with JavaScript enabled and a custom user agent,
 * and hands page navigation to a StravaWebViewClient that is given this activity. The options menu
 * either closes the screen or opens a manual login dialog whose buttons are wired to listener
 * classes, each of which also receives this activity. parseAccessToken pulls the token text out of
 * a URL that contains "access_token=".
 */
package com.mc.miband1.ui.externalSync;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.mc.miband1.R;

import lib.app.main.ResourceIds;
import lib.app.main.ui.ThemeHelper;
import lib.app.main.ui.sync.ManualLoginCancelListener;
import lib.app.main.ui.sync.ManualLoginButtonListener;
import lib.app.main.ui.sync.ManualLoginOkListener;
import lib.app.main.ui.sync.OpenTutorialListener;
import lib.app.main.ui.sync.StravaWebViewClient;
import lib.app.main.ui.helpers.SwitchRowHelper;
import unnamed.CommonHelper;
import unnamed.DialogUtils;

public class StravaOauth extends AppCompatActivity {

    /**
     * The redirect URI points at sync/strava/oauth.php under ResourceIds.baseUrl.
     * approval_prompt=force makes Strava show the consent screen on every visit, and scope=write
     * requests write access.
     */
    public final static String AUTH_URL = "https://www.strava.com/oauth/authorize?client_id=YOUR_STRAVA_CLIENT_ID&response_type=code&redirect_uri="+ResourceIds.baseUrl+"sync/strava/oauth.php&scope=write&state=myState&approval_prompt=force";
    /**
     * Prefix of the result page URL, which ends with the token value that parseAccessToken reads.
     */
    public final static String RESULT_URL = ResourceIds.baseUrl+"sync/strava/result.php?access_token=";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(getBaseContext());
        setContentView(R.layout.activity_strava_oauth);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.strava_oauth));

        int backgroundColor = ContextCompat.getColor(StravaOauth.this, R.color.toolbarTab);

        CommonHelper.setStatusBarColor(getWindow(), backgroundColor);
        toolbar.setBackgroundColor(backgroundColor);

        WebView myWebView = (WebView) this.findViewById(R.id.webView);
        // If the layout has no WebView, onCreate stops after the toolbar setup and no page is
        // loaded.
        if(myWebView == null) return;
        if(myWebView.getSettings()!= null) {
            myWebView.getSettings().setJavaScriptEnabled(true);
            myWebView.getSettings().setUserAgentString(ResourceIds.getUserAgent());
        }
        // A local "Loading..." page is displayed first. The client is attached before AUTH_URL is
        // loaded so that navigation away from the Strava page goes through StravaWebViewClient.
        myWebView.loadDataWithBaseURL("", "<html><body>Loading...</body></html>", "text/html", "UTF-8", "");
        myWebView.setWebViewClient(new StravaWebViewClient(this));
        myWebView.loadUrl(AUTH_URL);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_extapp_oauth, menu);
        return true;
    }

    /**
     * Returns the trimmed text after the first "access_token=". For example,
     * "...result.php?access_token=abc " gives "abc". Any later query parameters stay attached to
     * the result. With no marker, index 1 is out of bounds, and a null url throws inside the try;
     * both cases return "".
     */
    public final String parseAccessToken(String url){

        try {
            String[] splitted = url.split("access_token=");
            return splitted[1].trim();
        }catch (Exception ex){
            return "";
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On teardown, JavaScript and built-in zoom are turned off on the WebView if it is still
        // found.
        WebView myWebView = (WebView) this.findViewById(R.id.webView);
        if(myWebView!= null) {
            myWebView.getSettings().setJavaScriptEnabled(false);
            myWebView.getSettings().setBuiltInZoomControls(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_manual_login:
                showManualLoginDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The dialog's neutral button is labelled with the tutorial text, and its click listener is
     * then set directly to ManualLoginButtonListener on the returned dialog.
     */
    public final void showManualLoginDialog(){
        SwitchRowHelper.getInstance().showDialog(StravaOauth.this, getString(R.string.strava_manual_login_hint),
                new ManualLoginOkListener(this),
                new ManualLoginCancelListener(this),
                null, "",
                getString(R.string.open_tutorial),
                new OpenTutorialListener(this)
        ).getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new ManualLoginButtonListener(this));

    }
}
