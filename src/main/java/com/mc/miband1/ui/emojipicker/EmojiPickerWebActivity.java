/*
 * Shows a web page in a WebView that can call back into the app through an EmojiPickerBridge
 * registered as the JavaScript object "Android". onCreate builds the screen and loads the page.
 * The menu's restore action returns a result. The overridden finish tears the WebView down on
 * every exit path, including the menu paths that call it.
 */
package com.mc.miband1.ui.emojipicker;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;

import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.EmojiPickerBridge;
import unnamed.UiUtils;

public class EmojiPickerWebActivity extends BaseActivity2 {
    public String pickerResult;

    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        // Inflating a layout that holds a WebView can throw when the system WebView is
        // unavailable, so the error is shown and the activity closes before any view lookup runs.
        try {
            setContentView(R.layout.activity_webbrowser);
        } catch (Exception e) {
            Toast.makeText(this, "Error; Webview not installed " + e.getMessage(), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        if (getIntent() == null) {
            finish();
            return;
        }
        // The string passed in under this key is kept unchanged and handed back under the same key
        // when the restore action is chosen.
        this.pickerResult = getIntent().getStringExtra("4bcf0ea6-e0da-4998-bedb-dd248d108d67");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.choose));
        int toolbarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), toolbarColor, false);
        toolbar.setBackgroundColor(toolbarColor);
        findViewById(R.id.buttonDownloadAutomatically).setVisibility(View.GONE);
        WebView webView = (WebView) findViewById(R.id.webView);
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled and the bridge added before loadUrl, so the page can call
        // EmojiPickerBridge from its first script.
        this.webView.addJavascriptInterface(new EmojiPickerBridge(this), "Android");
        this.webView.getSettings().setBuiltInZoomControls(false);
        this.webView.loadUrl(AppConstants.getSdkBaseString().concat(new String(Base64.decode("ZW1vamlwaWNrZXIucGhw", 0))));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_emojipickerweb, menu);
        return true;
    }

    @Override
    public final void finish() {
        WebView webView = this.webView;
        if (webView != null) {
            webView.clearCache(true);
            this.webView.getSettings().setJavaScriptEnabled(false);
            this.webView.getSettings().setBuiltInZoomControls(false);
        }
        this.webView = null;
        try {
            ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        } catch (Exception e) {
        }
        super.finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_restore_default:
                // The result carries the received string back under its original key, plus an
                // empty string under a second key, with RESULT_OK; finish then runs the teardown
                // above.
                Intent data = new Intent();
                data.putExtra("4bcf0ea6-e0da-4998-bedb-dd248d108d67", this.pickerResult);
                data.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", "");
                setResult(RESULT_OK, data);
                finish();
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
