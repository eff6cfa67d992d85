package com.mc.miband1.ui.ai;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import unnamed.BaseActivity2;
import unnamed.UiUtils;

/**
 * AI replies: the credits left and the answer of the last test request.
 */
public class AiSettingsActivity extends BaseActivity2 {
    /** Read by the credit and settings callbacks before they refresh the screen. */
    public static final int REQUEST_CODE = 0;
    public static int settingsState;
    /** Keeps the token of an AI credits purchase (see DispatchRunnable5, kind 0). */
    public final unnamed.AiCreditsManager creditsManager = new unnamed.AiCreditsManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_ai_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.ai_response_customization));
        refreshUi();
    }

    /** Shows the credits left as the preferences hold them. */
    public void refreshUi() {
        TextView tokens = findViewById(R.id.textViewAiTokens);
        tokens.setText(String.valueOf(UserPreferences.getInstance(getApplicationContext()).getTokensAvailable()));
    }

    public void refreshView() {
        refreshUi();
    }

    /** Shows the answer of a test request. */
    public void showResult(String result) {
        TextView text = findViewById(R.id.textViewAiResult);
        text.setText(result != null ? result : "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
