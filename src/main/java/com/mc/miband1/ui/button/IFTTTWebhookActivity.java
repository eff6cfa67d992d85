/*
 * Edits two text fields of a ButtonSettingAdd, an event name and an API key. The setting comes
 * from UserPreferences' transient objects by the same intent extra lookup as the send-message
 * screen. onCreate binds each row to a text-editor dialog through DialogUtils, using a
 * WebhookFieldGetter and WebhookFieldSetter pair to read and write the field and a TextView to
 * show its value. The help buttons and the test row share WebhookClickListener. The up button
 * saves all preferences and closes, while back presses go to BackPressHandler.
 */
package com.mc.miband1.ui.button;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.ButtonSettingAdd;
import com.mc.miband1.model.UserPreferences;

import unnamed.BackPressHandler;
import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.DialogUtils;
import unnamed.UiUtils;
import unnamed.WebhookClickListener;
import unnamed.WebhookFieldGetter;
import unnamed.WebhookFieldSetter;

/**
 * Screen for editing the event name and API key of a ButtonSettingAdd held by UserPreferences as a
 * transient object. If the extra's key is missing or unknown, it edits a new ButtonSettingAdd.
 */
public class IFTTTWebhookActivity extends BaseActivity2 {
    public static final int NO_RESULT = 0;

    /**
     * The setting being edited; after onCreate it is never null.
     */
    public ButtonSettingAdd message;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 7));

        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_iftttwebhook);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.ifttt_webhook));

        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), color, false);
        toolbar.setBackgroundColor(color);

        // The same transient-object lookup as on the other button screens. On a miss, edits go to
        // a new ButtonSettingAdd.
        message = (ButtonSettingAdd) UserPreferences.getInstance(getApplicationContext()).getTransientObj(getIntent().getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544"));
        if (message == null) {
            message = new ButtonSettingAdd();
        }

        // Code 0 is passed to the getter, setter and help listener of the event-name row, and code
        // 1 to those of the API-key row.
        DialogUtils.INSTANCE.bindTextEditor(findViewById(R.id.relativeEventName), this, getString(R.string.event_name), new WebhookFieldGetter(this, 0), new WebhookFieldSetter(this, 0), findViewById(R.id.textViewEventNameValue));
        findViewById(R.id.buttonEventNameHelp).setOnClickListener(new WebhookClickListener(this, 0));

        DialogUtils.INSTANCE.bindTextEditor(findViewById(R.id.relativeApiKey), this, getString(R.string.api_key), new WebhookFieldGetter(this, 1), new WebhookFieldSetter(this, 1), findViewById(R.id.textViewApiKeyValue));
        findViewById(R.id.buttonApiKeyHelp).setOnClickListener(new WebhookClickListener(this, 1));

        // Code 2 is used only for the test row's listener.
        findViewById(R.id.relativeTest).setOnClickListener(new WebhookClickListener(this, 2));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // This is the only place this screen saves. It writes the whole preferences object,
            // not just this setting.
            UserPreferences.getInstance(getApplicationContext()).savePreferences(getApplicationContext());
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
