/*
 * Lets the user edit the HTTP request attached to a button action: event name, URL, method, body
 * content type, headers, body and output forwarding, plus a test row. onCreate fetches the
 * ButtonSettingAdd whose key came in the intent and assigns it to request before binding any row.
 * Each row is then handed to DialogUtils with small listener objects built from this activity and
 * an integer selector. Headers are drawn separately by populateHeaders from two parallel lists.
 * Leaving by back or by the toolbar Up arrow persists UserPreferences and finishes without setting
 * a result.
 */
package com.mc.miband1.ui.button;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.util.List;

import unnamed.ActivityClickListener;
import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.DeveloperModeListener;
import unnamed.DialogUtils;
import unnamed.HeaderClickListener;
import com.mc.miband1.model.ButtonSettingAdd;
import unnamed.HttpOptionGetter;
import unnamed.OptionChangeListener;
import unnamed.SourceListener;
import unnamed.TextSourceImpl;
import unnamed.ViewUtils2;

/**
 * Editor for one ButtonSettingAdd's HTTP request settings. Every row reads and writes the object held
 * in `request`.
 */
public class ButtonHttpRequestActivity extends BaseActivity2 {
    /**
     * Assigned in onCreate before any row is bound; populateHeaders and the bindSwitchRow call
     * dereference it, so it has to be set before either runs.
     */
    public ButtonSettingAdd request;

    /**
     * Nothing is read back from the views here; back only persists the whole UserPreferences store
     * and closes, with no confirmation dialog.
     */
    @Override
    public final void handleBackPressed() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        userPreferences.savePreferences(getApplicationContext());
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate does the same save and finish as back; every other item
        // goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            userPreferences.savePreferences(getApplicationContext());
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils2.applyLanguageLocale(this);

        setContentView(R.layout.activity_httprequest);
        Toolbar toolbar =  (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.button_action_http_request));

        int colorPrimary = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), colorPrimary, false);
        toolbar.setBackgroundColor(colorPrimary);

        //Initialize vars

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        // The extra holds the key under which the object to edit was kept as a transient object; a
        // missing extra gives a null key, which is passed to getTransientObj unchanged.
        String id = getIntent().getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");

        ButtonSettingAdd webhook = (ButtonSettingAdd) userPreferences.getTransientObj(id);

        // If the lookup returns null, a fresh ButtonSettingAdd is edited instead. The screen still
        // opens, but this activity never stores that new object anywhere.
        if (webhook == null) {
            webhook = new ButtonSettingAdd();
        }

        this.request = webhook;

        //Initialize views

        DialogUtils dialogUtils = DialogUtils.INSTANCE;

        // Each text row pairs a TextSourceImpl and a SourceListener that share one selector
        // number: 1 here, 2 for the URL, 0 for the body. A new text field needs a matching pair.
        DialogUtils.bindTextInput(findViewById(R.id.relativeEventName),
                this,
                getString(R.string.event_name),
                new TextSourceImpl(this, 1),
                new SourceListener(this, 1),
                findViewById(R.id.textViewEventNameValue), null, null, false, 0);

        DialogUtils.bindTextInput(findViewById(R.id.relativeUrl),
                this,
                getString(R.string.button_http_request_url),
                new TextSourceImpl(this, 2),
                new SourceListener(this, 2),
                findViewById(R.id.textViewUrlValue), null, null, false, 0);

        // Selector 0 of HttpOptionGetter and OptionChangeListener serves this method row and
        // selector 1 the content type row below; the option strings are literal and not localised.
        DialogUtils.bindChoice(
                this,
                findViewById(R.id.relativeMethod),
                new HttpOptionGetter(this, 0),
                new String[]{"GET", "POST", "PUT", "DELETE", "PATCH"},
                0,
                findViewById(R.id.textViewMethodValue),
                new OptionChangeListener(this, 0));

        DialogUtils.bindChoice(
                this,
                findViewById(R.id.relativeBodyContentType),
                new HttpOptionGetter(this, 1),
                new String[]{"multipart/form-data", "application/json", "application/plain"},
                0,
                findViewById(R.id.textViewBodyContentTypeValue),
                new OptionChangeListener(this, 1));

        // The headers row gets ActivityClickListener selector 1, and populateHeaders then draws
        // the header list once as it stands when the screen opens.
        View relativeHeaders = findViewById(R.id.relativeHeaders);
        DialogUtils.setClickListener(new ActivityClickListener(this, 1), relativeHeaders);
        populateHeaders();

        // The body uses the same helper as the other text rows but passes true where those two
        // pass false.
        DialogUtils.bindTextInput(findViewById(R.id.relativeBodyContent), this, getString(R.string.button_http_request_body),
                new TextSourceImpl(this, 0), new SourceListener(this, 0),
                findViewById(R.id.textViewBodyContentValue), null, null, true, 0);

        // The switch starts from request.isHttpOutputForward(); its changes go to
        // DeveloperModeListener selector 8.
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeForwardOutput), findViewById(R.id.switchForwardOutput),
                request.isHttpOutputForward(), new DeveloperModeListener(this, 8), null);

        findViewById(R.id.relativeTest).setOnClickListener(new ActivityClickListener(this, 0));

    }

    /**
     * Rebuilds the header list: it clears containerHeaders, then inflates one clickable TextView
     * per key and shows it as key, colon, value, taking the value at the same index from
     * getHttpHeadersValue. The keys and values lists are treated as parallel. With keys [Accept,
     * X-Id] and values [json, 7], the rows read "Accept: json" and "X-Id: 7".
     */
    public final void populateHeaders() {
        ViewGroup container = findViewById(R.id.containerHeaders);
        // Removing the old rows first means repeated calls replace the list instead of appending
        // to it.
        container.removeAllViews();

        int eventIdx = 0;

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        for (String header : (List<String>) request.getHttpHeadersKey()) {
            String value = (String) request.getHttpHeadersValue().get(eventIdx);
            final TextView textView = (TextView) layoutInflater.inflate(R.layout.textview_value, null);

            textView.setText(header + ": " + value);
            textView.setClickable(true);
            textView.setFocusable(true);

            // Each row's listener gets its position, so the row order has to match the list order.
            textView.setOnClickListener(new HeaderClickListener(this, eventIdx, 0));
            container.addView(textView);
            // The index advances in step with the keys so each key is paired with its own value.
            eventIdx++;
        }
    }

}
