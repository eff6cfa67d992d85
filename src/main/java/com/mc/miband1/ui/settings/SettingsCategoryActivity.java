/*
 * Forwards a settings category to SettingsActivity. The key from the intent extra is passed on
 * only when SettingsCatalog.findCategory knows it, and this activity finishes either way, so an
 * unknown or missing key just closes it.
 */
package com.mc.miband1.ui.settings;

import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseActivity2;
import unnamed.SettingsCatalog;
import unnamed.UiUtils;

public class SettingsCategoryActivity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);

        String category = getIntent().getStringExtra("com.mc.miband1.settings.CATEGORY");
        if (SettingsCatalog.findCategory(category) != null) {
            Intent intent = new Intent(this, SettingsActivity.class);
            intent.putExtra("com.mc.miband1.settings.CATEGORY", category);
            startActivity(intent);
        }
        finish();
    }
}
