/*
 * Lists every notification rule for apps and calls, each with a switch, so the user can pick which
 * ones produce missed notifications. onCreate loads the stored selection keys into enabledKeys,
 * then builds rows through addAppRow: merged standard and custom app rules, then a fixed all-calls
 * row and the sorted call rules. Each row's switch starts checked when its key is in enabledKeys,
 * and changes go to a SwitchChangeListener given the same key. Keys are the rule's package name
 * with an "app:" or "call:" prefix.
 */
package com.mc.miband1.ui.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.mc.miband1.R;
import com.mc.miband1.model.CustomAppNotification;
import com.mc.miband1.model.MissedCallSettings;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.TextNotificationRule;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.ListUtils2;
import unnamed.RowClickListener;
import unnamed.SwitchChangeListener;
import unnamed.ViewUtils2;

public class MissedNotificationsActivity extends BaseActivity2 {

    public static final int defaultMode = 0;

    public UserPreferences preferences;
    /**
     * Selected row keys, filled in onCreate before any row is built, since addAppRow reads it to
     * set each switch.
     */
    public final HashSet enabledKeys = new HashSet();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils2.applyLanguageLocale(this);
        setContentView(R.layout.activity_missed_notifications);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.missed_notifications_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), color, false);
        toolbar.setBackgroundColor(color);

        preferences = UserPreferences.getInstance(getApplicationContext());
        enabledKeys.addAll(preferences.getMissedNotificationSelections());

        LinearLayout appContainer = (LinearLayout) findViewById(R.id.containerMissedNotificationApps);
        // Standard and custom app rules are shown together in one container; an empty result shows
        // a single padded message instead of rows.
        ArrayList<NotificationRule> apps = ListUtils2.mergeLists(preferences.getAppsToNotifyList(this), preferences.getAppsCustomToNotify());

        if (apps.isEmpty()) {
            TextView emptyText = new TextView(this);
            emptyText.setText(R.string.missed_notifications_no_apps);
            emptyText.setPadding(dpToPx(22), dpToPx(10), dpToPx(22), dpToPx(10));
            appContainer.addView(emptyText);
        } else {
            for (NotificationRule app : apps) {
                // The "app:" prefix keeps an app rule's key apart from a call rule with the same
                // package name.
                addAppRow(appContainer, app, "app:" + app.getPackageName(), null);
            }
        }

        LinearLayout callContainer = (LinearLayout) findViewById(R.id.containerMissedNotificationCalls);
        MissedCallSettings allCalls = preferences.getAppCallMissed();
        String allCallsTitle = getString(R.string.missed_notifications_all_calls);
        getString(R.string.missed_notifications_all_calls_hint);
        // The all-calls row uses a fixed key and a given title, so the rule-name override in
        // addAppRow is skipped for it.
        addAppRow(callContainer, allCalls, "call:com.mc.miband.missedCall", allCallsTitle);

        ArrayList<NotificationRule> calls = (ArrayList<NotificationRule>) preferences.getSortedCallsToNotify();
        for (NotificationRule call : calls) {
            addAppRow(callContainer, call, "call:" + call.getPackageName(), null);
        }
    }

    /**
     * Appends one row for a rule to container; a null rule adds nothing, not even a separator. A
     * separator goes before every row but the first, so three rows get two separators.
     */
    public final void addAppRow(LinearLayout container, NotificationRule app, String key, String customTitle) {
        if (app == null) {
            return;
        }

        if (container.getChildCount() > 0) {
            container.addView(View.inflate(this, R.layout.line_separator_8dp, null));
        }

        View row = View.inflate(this, R.layout.list_row_layout, null);
        ImageView appIcon = (ImageView) row.findViewById(R.id.appIcon);
        CommonHelper.loadAppIcon(this, appIcon, app.getPackageName());
        if (app.isDisabled()) {
            ListUtils2.markDisabled(appIcon);
        } else {
            ListUtils2.markEnabled(appIcon);
        }

        TextView appName = (TextView) row.findViewById(R.id.appName);
        String title = customTitle;
        // Without a custom title: text rules use their own app name, others use the installed app
        // label with the package name as fallback. Custom rules add a suffix, and a non-empty rule
        // name replaces the whole title.
        if (title == null) {
            title = app instanceof TextNotificationRule ? app.getAppName() :
                    CommonHelper.getAppLabel(this, app.getPackageName(), app.getPackageName());
            if (app instanceof CustomAppNotification) {
                // The contact filter takes priority. The weekend suffix appears only when Saturday
                // and Sunday are not ignored and all five weekdays are; any other day pattern gets
                // the custom suffix.
                if (app.isContactNameFilter()) {
                    title += " - " + app.getContactName();
                } else if (app.isFilterSaturdayIgnore() || app.isFilterSundayIgnore() ||
                        !app.isFilterMondayIgnore() || !app.isFilterTuesdayIgnore() ||
                        !app.isFilterWednesdayIgnore() || !app.isFilterThursdayIgnore() ||
                        !app.isFilterFridayIgnore()) {
                    title += " - " + getString(R.string.app_custom_title);
                } else {
                    title += " - " + getString(R.string.app_custom_weekend_title);
                }
            }
            if (!app.getRuleName().isEmpty()) {
                title = app.getRuleName();
            }
        }
        appName.setText(title);

        TextView details = (TextView) row.findViewById(R.id.appDetails);
        // The shared row layout has controls this screen does not use; each optional one is hidden
        // only if the layout contains it.
        details.setVisibility(View.GONE);
        View colorPreview = row.findViewById(R.id.colorLEDPreview);
        if (colorPreview != null) {
            colorPreview.setVisibility(View.GONE);
        }
        View addCustom = row.findViewById(R.id.buttonAddCustom);
        if (addCustom != null) {
            addCustom.setVisibility(View.GONE);
        }
        View proBand = row.findViewById(R.id.imageViewPROBand);
        if (proBand != null) {
            proBand.setVisibility(View.GONE);
        }
        View up = row.findViewById(R.id.imageViewUp);
        if (up != null) {
            up.setVisibility(View.GONE);
        }
        View down = row.findViewById(R.id.imageViewDown);
        if (down != null) {
            down.setVisibility(View.GONE);
        }
        View priority = row.findViewById(R.id.textViewPriority);
        if (priority != null) {
            priority.setVisibility(View.GONE);
        }

        final MaterialSwitch toggle = (MaterialSwitch) row.findViewById(R.id.switchEnabled);
        if (toggle != null) {
            toggle.setVisibility(View.VISIBLE);
            // The checked state is set before the listener is attached, so setting it does not
            // fire the change handler.
            toggle.setChecked(enabledKeys.contains(key));
            toggle.setOnCheckedChangeListener(new SwitchChangeListener(8, this, key));
            row.setOnClickListener(new RowClickListener(toggle, 1));
        }

        container.addView(row);
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up only closes the screen; this class does not save anything itself.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 22 dp is 60.5 and becomes 61.
     */
    public final int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
