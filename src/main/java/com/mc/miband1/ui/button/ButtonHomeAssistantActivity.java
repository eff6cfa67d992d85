package com.mc.miband1.ui.button;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.mc.miband1.R;
import com.mc.miband1.model.ButtonSettingAdd;
import com.mc.miband1.model.UserPreferences;

import unnamed.BaseActivity2;
import unnamed.ClickHandler;
import unnamed.DialogUtils;
import unnamed.HomeAssistantPayloadProvider;
import unnamed.HomeAssistantTextHandler;
import unnamed.UiUtils;

/**
 * Settings of one home assistant action of a button or trigger. The action number comes in the
 * "4436627f-..." extra; the text fields are read and written through config (settings is the same
 * object) in the action's ButtonSettingAdd, `request`, as ButtonHttpRequestActivity edits its request.
 */
public class ButtonHomeAssistantActivity extends BaseActivity2 {
    /** Read by the payload provider before it builds a sample payload. */
    public static int fallbackCount;

    public final Config config = new Config();
    public final Config settings = config;
    public ButtonSettingAdd request;
    /** The action chosen on the trigger (which request this screen edits). */
    public int selectedId;
    /** The server address and token the states request uses; kept in step by config. */
    public String serverUrl;
    public String token;

    /**
     * The text fields of the action, by the mode of HomeAssistantPayloadProvider and
     * HomeAssistantTextHandler: 0 the entity, event type or domain/service under the API path, 1 the
     * JSON body, 2 the name, 3 the server address, 4 the access token.
     */
    public final class Config {
        public void setEndpoint(String value) {
            request.setHttpUrlId(value);
        }

        public void setToken(String value) {
            request.setHttpRequestBody(value);
        }

        public void setAlias(String value) {
            request.setEventName(value);
        }

        public void setBaseUrl(String value) {
            request.setHttpRequestUrl(value);
            serverUrl = value;
        }

        public void setWebhook(String value) {
            request.setHttpToken(value);
            token = value;
        }

        public String getDefaultText() {
            return request.getHttpUrlId();
        }

        public String getEntityId() {
            return request.getHttpRequestBody();
        }

        public String getService() {
            return request.getEventName();
        }

        public String getServiceData() {
            return request.getHttpRequestUrl() == null ? "" : request.getHttpRequestUrl();
        }

        public String getExtraText() {
            return request.getHttpToken();
        }
    }

    @Override
    public final void handleBackPressed() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        userPreferences.savePreferences(getApplicationContext());
        finish();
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

        // The caller stores the action's settings as a transient object under this extra key.
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        ButtonSettingAdd settingAdd = (ButtonSettingAdd) userPreferences.getTransientObj(getIntent().getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544"));
        request = settingAdd == null ? new ButtonSettingAdd() : settingAdd;
        serverUrl = request.getHttpRequestUrl();
        token = request.getHttpToken();

        // Each text row pairs the provider and the handler with the same mode (see Config).
        DialogUtils dialogUtils = DialogUtils.INSTANCE;
        dialogUtils.attachPopup(findViewById(R.id.relativeEventName), this, getString(R.string.event_name),
                new HomeAssistantPayloadProvider(this, 2)::getText, new HomeAssistantTextHandler(this, 2),
                findViewById(R.id.textViewEventNameValue));
        dialogUtils.attachPopup(findViewById(R.id.relativeUrl), this, getString(R.string.home_assistant_url),
                new HomeAssistantPayloadProvider(this, 3)::getText, new HomeAssistantTextHandler(this, 3),
                findViewById(R.id.textViewUrlValue));
        dialogUtils.attachPopup(findViewById(R.id.relativeToken), this, getString(R.string.home_assistant_token),
                new HomeAssistantPayloadProvider(this, 4)::getText, new HomeAssistantTextHandler(this, 4),
                findViewById(R.id.textViewTokenValue));
        dialogUtils.attachPopup(findViewById(R.id.relativeEntityName), this, getString(R.string.home_assistant_entity_name),
                new HomeAssistantPayloadProvider(this, 0)::getText, new HomeAssistantTextHandler(this, 0),
                findViewById(R.id.textViewEntityNameValue));
        dialogUtils.attachPopup(findViewById(R.id.relativeBodyContent), this, getString(R.string.button_http_request_body),
                new HomeAssistantPayloadProvider(this, 1)::getText, new HomeAssistantTextHandler(this, 1),
                findViewById(R.id.textViewBodyContentValue));

        findViewById(R.id.relativeTest).setOnClickListener(new ClickHandler(this, 7));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            userPreferences.savePreferences(getApplicationContext());
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
