package com.mc.miband1.ui.button;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.mc.miband1.R;

import unnamed.BaseActivity2;
import unnamed.UiUtils;

/**
 * Settings of one home assistant action of a button or trigger. The action number comes in the
 * "4436627f-..." extra; the text fields are kept in config (settings is the same object).
 */
public class ButtonHomeAssistantActivity extends BaseActivity2 {
    /** Read by the payload provider before it builds a sample payload. */
    public static int fallbackCount;

    public final Config config = new Config();
    public final Config settings = config;
    /** The action chosen on the trigger (which request this screen edits). */
    public int selectedId;
    /** The server address and token the states request uses; kept in step by config. */
    public String serverUrl;
    public String token;

    /** The text fields of the action. */
    public final class Config {
        private String endpoint;
        private String alias;
        private String webhook;
        private String defaultText;
        private String entityId;
        private String service;
        private String serviceData;
        private String extraText;

        public void setEndpoint(String value) {
            endpoint = value;
        }

        public void setToken(String value) {
            token = value;
        }

        public void setAlias(String value) {
            alias = value;
        }

        public void setBaseUrl(String value) {
            serverUrl = value;
        }

        public void setWebhook(String value) {
            webhook = value;
        }

        public String getDefaultText() {
            return defaultText;
        }

        public String getEntityId() {
            return entityId;
        }

        public String getService() {
            return service;
        }

        public String getServiceData() {
            return serviceData;
        }

        public String getExtraText() {
            return extraText;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_button_home_assistant);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.home_assistant));

        selectedId = getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", 0);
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
