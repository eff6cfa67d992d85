package com.mc.miband1.ui.tasker;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mc.miband1.R;
import com.mc.miband1.receiver.FireReceiver;

import unnamed.ActivityReference;
import unnamed.ActivityStringCallback;
import unnamed.BaseActivity2;
import unnamed.DialogUtils;
import unnamed.MessageHandler;

/**
 * Shared edit screen of the single-value automation plug-in actions. The value is typed in a text
 * dialog (ActivityStringCallback stores it in inputText) and leaves, on save, in the plug-in bundle
 * under the action's extra key, which the plug-in receiver recognises.
 */
public abstract class TaskerPluginActivity extends BaseActivity2 {

    public static final String EXTRA_BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";
    public static final String EXTRA_BLURB = "com.twofortyfouram.locale.intent.extra.BLURB";

    /** The value entered for the action; goes into the bundle under getExtraKey(). */
    public String inputText = "";

    /** The bundle key of this action, for example "com.mc.miband.extra.SWITCH_MODE". */
    protected abstract String getExtraKey();

    /** The ActivityStringCallback kind that stores the typed value in this screen. */
    protected abstract int getInputKind();

    /** The screen's layout; it holds at least the toolbar and the value row. */
    protected int getLayoutId() {
        return R.layout.activity_tasker_plugin;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.tasker_title));

        Bundle bundle = getIntent().getBundleExtra(EXTRA_BUNDLE);
        if (bundle != null && bundle.getString(getExtraKey()) != null) {
            inputText = bundle.getString(getExtraKey());
        }
        final MessageHandler store = new ActivityStringCallback(new ActivityReference(this), getInputKind());
        findViewById(R.id.relativeTaskerValue).setOnClickListener(v ->
                DialogUtils.showInputDialog(this, getString(R.string.tasker_output_value), "", inputText,
                        new MessageHandler() {
                            @Override
                            public void handle(String text) {
                                store.handle(text);
                                refreshValue();
                            }
                        }));
        refreshValue();
    }

    public final void refreshValue() {
        ((TextView) findViewById(R.id.textViewTaskerValue)).setText(inputText);
    }

    /** Puts the value in the screen's intent as the plug-in bundle and blurb. */
    public final void storeValue() {
        Bundle bundle = new Bundle();
        bundle.putString(getExtraKey(), inputText == null ? "" : inputText);
        getIntent().putExtra(EXTRA_BUNDLE, bundle);
        getIntent().putExtra(EXTRA_BLURB, inputText == null ? "" : inputText);
    }

    /** Hands the stored intent back as the result and closes. */
    public void save() {
        storeValue();
        FireReceiver.fire(this);
    }

    @Override
    public void handleBackPressed() {
        save();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
