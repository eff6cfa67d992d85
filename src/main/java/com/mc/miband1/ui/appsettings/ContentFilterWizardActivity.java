/*
 * Lets the user enter a list of names or fields, one per line, for a content filter, with the
 * title and hint chosen by a filter type passed in the launching intent. onCreate reads the
 * extras, fills the text box and wires the contact-pick and done buttons to WizardClickListener.
 * onActivityResult appends a picked contact's display name to namesEditText. wizardMode decides
 * whether the up button acts like the done button.
 */
package com.mc.miband1.ui.appsettings;

import com.bumptech.glide.Glide;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;

import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.DecimalFormatter;
import unnamed.TaskRunnable5;
import unnamed.UiUtils;
import unnamed.WizardClickListener;

public class ContentFilterWizardActivity extends BaseActivity2 {

    /**
     * Shared by onCreate and onActivityResult; each picked name is appended here.
     */
    public EditText namesEditText;
    /**
     * 1 makes the up arrow act as the done button.
     */
    public int wizardMode;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only request code 10018; any other result goes only to the base class.
        if (requestCode == 10018) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                uri.getLastPathSegment();
                Cursor cursor =
                        getContentResolver().query(uri, null, null, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    // Reads display_name from the first row; getColumnIndexOrThrow throws if the
                    // provider has no such column.
                    String name = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
                    cursor.close();

                    // trim drops the leading newline when the box was empty: "" plus picked "B"
                    // becomes "\nB" and then "B", while "A" becomes "A\nB".
                    namesEditText.setText((namesEditText.getText() + "\n" + name).trim());
                }


            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() == null) {
            finish();
            return;
        }

        // Missing extras default to -1 for the filter type and 0 for the wizard mode, which choose
        // the contact branch and plain up behaviour.
        int filterType = getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1);
        wizardMode = getIntent().getIntExtra("8aee2812-7784-4094-bf1b-254623c80fe6", 0);

        UiUtils.applyThemeMode(this);

        setContentView(R.layout.activity_content_filter_wizard);

        TextView textViewTitle = (TextView) findViewById(R.id.textViewTitle);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), color, false);
        toolbar.setBackgroundColor(color);

        namesEditText = (EditText) findViewById(R.id.editTextNames);

        // Prefills the existing list; a missing extra leaves the box empty.
        namesEditText.setText(getIntent().getStringExtra("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248"));

        findViewById(R.id.buttonPickContactName).setOnClickListener(new WizardClickListener(this, 0));

        findViewById(R.id.fabDone).setOnClickListener(new WizardClickListener(this, 1));

        // The example image URL joins two built strings, and Glide loads it into the view
        // asynchronously.
        String url = AppConstants.buildSdkSuffixStringS().concat(new DecimalFormatter(2).toString());

        Glide.with(this)
                .load(url)
                .into((ImageView) findViewById(R.id.imageViewConversationExample));


        // Type 2 edits fields rather than contacts, so the contact picker is hidden.
        if (filterType == 2) {
            getSupportActionBar().setTitle(getString(R.string.app_filter_smart));
            textViewTitle.setText(getString(R.string.filter_title_fields));
            findViewById(R.id.buttonPickContactName).setVisibility(View.GONE);
        }
        else if (filterType == 3) {
            String title = getIntent().getStringExtra("9491a632-cdaf-43df-a63b-4fa570a886ec");
            String hint = getIntent().getStringExtra("e1b2c081-3681-4985-87b0-4aa062f9787b");

            // Falls back to the default title or hint when the extra is missing or empty.
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.always_allow_names_title);
            }

            if (TextUtils.isEmpty(hint)) {
                hint = getString(R.string.always_allow_names_edit_hint);
            }

            getSupportActionBar().setTitle(title);
            textViewTitle.setText(hint);
        }
        else {
            getSupportActionBar().setTitle(getString(R.string.choose_contact_mute_title));
            textViewTitle.setText(getString(R.string.filter_title_contact));

            // Posting to the button runs the task on the UI thread after the current work, once
            // onCreate has returned.
            findViewById(R.id.buttonPickContactName).post(new TaskRunnable5(this, 27));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                if (wizardMode == 1) {
                    // performClick runs the done button's listener, so up goes through the same
                    // handler as tapping done.
                    findViewById(R.id.fabDone).performClick();
                }
                else {
                    finish();
                }
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

}
