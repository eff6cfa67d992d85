package com.mc.miband1.ui.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import unnamed.AuthKeyClickHandler;
import unnamed.BaseActivity2;
import unnamed.UiUtils;

/**
 * Entry of the band's auth key. Saving goes through AuthKeyClickHandler, which checks the key,
 * stores it for every profile of the same band and finishes.
 */
public class AuthKeyActivity extends BaseActivity2 {
    public EditText authKeyInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_auth_key);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.auth_key));

        authKeyInput = findViewById(R.id.editTextAuthKey);
        String current = UserPreferences.getInstance(getApplicationContext()).getMiBandAuthKey();
        if (current != null) {
            authKeyInput.setText(current);
        }
        Button save = findViewById(R.id.buttonAuthKeySave);
        save.setText(getString(R.string.done));
        save.setOnClickListener(new AuthKeyClickHandler(this, 2));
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
