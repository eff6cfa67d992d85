/*
 * Shows MIUI help with a titled toolbar and five buttons: startup, battery, permissions, task
 * manager and OK. Each button is wired to a MiuiClickListener that holds this activity and an
 * index. The toolbar's up arrow closes the screen.
 */
package com.mc.miband1.ui.help;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;

import unnamed.MiuiClickListener;
import unnamed.CommonHelper;
import unnamed.BaseActivity2;
import unnamed.UiUtils;

public class MIUIHelpActivity extends BaseActivity2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiUtils.applyLanguageLocale(this);

        setContentView(R.layout.activity_miui_help);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.help_solution_miui_title));
        int mColor = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), mColor, false);
        toolbar.setBackgroundColor(mColor);

        // Each button gets its own index, 0 to 4, in the order listed, all paired with this
        // activity.
        findViewById(R.id.buttonMIUIHelpStartup).setOnClickListener(new MiuiClickListener(this, 0));
        findViewById(R.id.buttonMIUIHelpBattery).setOnClickListener(new MiuiClickListener(this, 1));
        findViewById(R.id.buttonMIUIHelpPermissions).setOnClickListener(new MiuiClickListener(this, 2));
        findViewById(R.id.buttonMIUIHelpTaskManager).setOnClickListener(new MiuiClickListener(this, 3));
        findViewById(R.id.buttonMIUIHelpOK).setOnClickListener(new MiuiClickListener(this, 4));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the up arrow is handled; other items go to the superclass.
        switch (id) {
            case android.R.id.home: {
                finish();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
