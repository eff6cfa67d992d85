/*
 * Shows the top-level settings list, with one entry per SettingsCatalog category in catalog order.
 * The entries go to a SettingsListAdapter whose clicks reach an ActivityNotifier tagged 22. The
 * search field gets a ReminderHolder tagged 23, and navigating up simply finishes the activity.
 */
package com.mc.miband1.ui.settings;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNotifier;
import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.ReminderHolder;
import unnamed.SettingsCatalog;
import unnamed.SettingsCategory;
import unnamed.SettingsListAdapter;
import unnamed.SettingsNavItem;
import unnamed.UiUtils;

public class SettingsHomeActivity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_settings_navigation);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.settings);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbarTab));
        CommonHelper.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.toolbarTab), false);

        findViewById(R.id.settingsNavigationSearch).setOnClickListener(new ReminderHolder(this, 23));

        ArrayList<SettingsNavItem> items = new ArrayList<>();
        for (SettingsCategory category : (List<SettingsCategory>) SettingsCatalog.categories) {
            // Category rows pass the category key as both the first and fourth constructor
            // arguments, with 0 as the view id and no subtitle. The per-setting rows built by the
            // search screen fill those last two slots.
            items.add(new SettingsNavItem(category.key, category.titleRes, category.summaryRes, category.key, 0, category.iconRes, null));
        }
        RecyclerView recyclerView = findViewById(R.id.settingsNavigationList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new SettingsListAdapter(items, new ActivityNotifier(this, 22)));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
