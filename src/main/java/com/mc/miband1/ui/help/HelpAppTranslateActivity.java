/*
 * Help screen about translating the app. Its contributor list and show-more button stay visible
 * only when the launching intent asks for them. The container is kept in a public field, set
 * before the show-more handler can be tapped.
 */
package com.mc.miband1.ui.help;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.mc.miband1.R;

import unnamed.BaseActivity2;
import unnamed.ClickHandler;

/**
 * Help on translating the app. With the "translateContributors" extra it also lists the
 * translation contributors; rows past the first ones stay hidden until "show more"
 * (ClickHandler kind 19) is tapped.
 */
public class HelpAppTranslateActivity extends BaseActivity2 {

    public ViewGroup contributorsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_app_translate);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.improve_translation));

        contributorsLayout = findViewById(R.id.containerTranslateContributors);
        View showMore = findViewById(R.id.buttonTranslateContributorsShowMore);
        // The listener is attached even if both views are hidden just below; a hidden button takes
        // no taps.
        showMore.setOnClickListener(new ClickHandler(this, 19));
        // A missing extra counts as false, so the contributors section is hidden by default.
        if (!getIntent().getBooleanExtra("translateContributors", false)) {
            contributorsLayout.setVisibility(View.GONE);
            showMore.setVisibility(View.GONE);
        }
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
