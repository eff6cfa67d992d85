/*
 * Shows a pairing help page. onCreate keeps the soft keyboard hidden, prepares the context,
 * installs the toolbar with an up arrow, and colours the window and toolbar orange (ARGB 255, 255,
 * 87, 34). It then loads a bundled HTML asset into a WebView. The OK button's listener tries to
 * launch another installed app by its hard-coded package name and then finishes this screen.
 */
package com.mc.miband1.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.mc.miband1.R;
import unnamed.CommonHelper;
import unnamed.DialogUtils;

public class HelpPairingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        CommonHelper.prepareContext(getBaseContext());

        setContentView(R.layout.activity_pairing_help);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        int color = Color.argb(255, 255, 87, 34);

        CommonHelper.setWindowColor(this.getWindow(), color);

        toolbar.setBackgroundColor(color);

        WebView webView = (WebView)findViewById(R.id.webViewHelp);
        webView.loadUrl("file:///android_asset/pair_help.html");

        findViewById(R.id.buttonOK).setOnClickListener(miFitClickListener);
    }

    private View.OnClickListener miFitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Any exception from looking up or starting the launch intent is caught and
                // reported with a short toast instead of ending the app.
                Intent intent = getPackageManager().getLaunchIntentForPackage("com.xiaomi.hm.health");
                startActivity(intent);
            }
            catch (Exception ex) {
                Toast.makeText(getBaseContext(), "Unable start Mi Fit app, please open it manually", Toast.LENGTH_SHORT).show();
            }

            // finish() runs after both the success and the failure branch, so the help screen
            // closes whether or not the launch worked.
            finish();
        }
    };
}
