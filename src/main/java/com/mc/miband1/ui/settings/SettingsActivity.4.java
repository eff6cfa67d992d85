package com.mc.miband1.ui.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.l;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.modelXHelper.SettingsHelper;
import com.mc.miband1.ui.CustomViewPager;
import com.mc.miband1.ui.customVibration.CustomVibrationBar;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import unnamed.AutomaticBackupImpl;
import unnamed.BackgroundTask;
import unnamed.BackupFolderHelper;
import unnamed.BackupFolderPreferences;
import unnamed.BaseActivity;
import unnamed.CalendarHelper;
import unnamed.ContextCallback;
import unnamed.DataListImporter;
import unnamed.DialogClickListener;
import unnamed.ImportBackupTask;
import unnamed.IntentHelper;
import unnamed.PostedViewTask;
import unnamed.ResourceIdHelper;
import unnamed.SettingsBroadcastReceiver;
import unnamed.SettingsCallback;
import unnamed.SettingsCategory;
import unnamed.SettingsChangeListener;
import unnamed.SettingsGroup;
import unnamed.SignInConfig;
import unnamed.SignInFailureListener;
import unnamed.SignInSuccessListener;

/**
 * Settings screen, either as tabbed pages or, when launched for one category, as a single list of
 * cards built from those pages' views.
 */
public class SettingsActivity extends BaseActivity implements SettingsChangeListener {

    public int widgetTheme;
    public int widgetThemeCustomTextColor;
    public int widgetThemeCustomBackgroundColor;
    public AlertDialog alertDialog;
    /**
     * 0 means no sync time is known.
     */
    public long lastSyncTime;
    public int lastIndex;
    public Snackbar snackbar;
    public CountDownLatch countDownLatch;
    public boolean singleCategoryMode;
    public ProgressDialog progressDialog;
    public int currentIndex;
    public boolean dataChanged = false;
    public boolean signInInit = false;
    public final SettingsBroadcastReceiver primaryReceiver = new SettingsBroadcastReceiver(this, 0);
    public final SettingsCallback folderSelectedCallback = new SettingsCallback(this, 3);
    public final SettingsCallback settingsCallback = new SettingsCallback(this, 4);
    public final SettingsBroadcastReceiver secondaryReceiver = new SettingsBroadcastReceiver(this, 1);

    /**
     * Shows one settings category, named by the CATEGORY extra, in a single scrolling list instead
     * of the tabs. Returns false, changing nothing, when the extra is missing or names no known
     * category.
     */
    public final boolean showSingleCategory(final CustomViewPager pager, final TabLayout tabs) {
        String categoryKey = getIntent() == null ? null : getIntent().getStringExtra("com.mc.miband1.settings.CATEGORY");
        if (categoryKey == null) return false;

        SettingsCategory cat = ResourceIdHelper.findCategory(categoryKey);
        if (cat == null) return false;

        singleCategoryMode = true;

        tabs.setVisibility(android.view.View.GONE);
        pager.setPagingEnabled(false);
        pager.setVisibility(android.view.View.GONE);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(cat.title);
        }

        LinearLayout eiContent = new LinearLayout(this);
        eiContent.setOrientation(LinearLayout.VERTICAL);
        // The 32dp bottom padding with clipToPadding off lets the last card scroll clear of the
        // screen edge.
        eiContent.setPadding(0, 0, 0, dpToPx(32));

        ScrollView eiScroll = new ScrollView(this);
        eiScroll.setClipToPadding(false);
        eiScroll.setFillViewport(true);
        eiScroll.addView(eiContent, new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout settingsRoot = findViewById(R.id.settingsRoot);
        // Height 0 with weight 1 makes the scroll view take the space left in settingsRoot.
        settingsRoot.addView(eiScroll, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));

        String catKey = cat.key;
        java.util.ArrayList<SettingsGroup> catGroups = new java.util.ArrayList<>();
        // Keeps the order of ResourceIdHelper.groups, which becomes the on-screen order of the
        // cards.
        for (SettingsGroup g : (List<SettingsGroup>) ResourceIdHelper.groups) {
            if (g.categoryKey.equals(catKey)) {
                catGroups.add(g);
            }
        }

        for (SettingsGroup group : catGroups) {
            LinearLayout groupContainer = new LinearLayout(this);
            groupContainer.setOrientation(LinearLayout.VERTICAL);

            int groupTitleRes = group.titleRes;
            int groupScrollViewId = group.page;

            TextView groupTitle = new TextView(this);
            groupTitle.setText(groupTitleRes);
            groupTitle.setTextAppearance(this, R.style.AppSettings_SectionLabel);
            groupTitle.setAllCaps(false);
            LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            titleLp.setMarginStart(dpToPx(16));
            titleLp.setMarginEnd(dpToPx(16));
            titleLp.topMargin = dpToPx(22);
            titleLp.bottomMargin = dpToPx(4);
            groupTitle.setLayoutParams(titleLp);
            groupContainer.addView(groupTitle);

            LinearLayout target = new LinearLayout(this);
            target.setOrientation(LinearLayout.VERTICAL);
            target.setPadding(0, dpToPx(12), 0, dpToPx(12));

            int targetContainerId = -1;
            // Only these two groups give their card content a fixed id, so findViewById with those
            // ids reaches the moved views inside the card.
            if ("notifications_quiet".equals(group.key)) {
                targetContainerId = R.id.settingsSectionNotificationsQuiet;
            } else if ("notifications_filters".equals(group.key)) {
                targetContainerId = R.id.settingsSectionNotificationsFilters;
            }
            if (targetContainerId != -1) {
                target.setId(targetContainerId);
            }

            com.google.android.material.card.MaterialCardView sectionCard = new com.google.android.material.card.MaterialCardView(this);
            sectionCard.setCardBackgroundColor(resolveThemeColor(R.attr.colorSurfaceContainerLow));
            sectionCard.setCardElevation(0);
            sectionCard.setRadius(dpToPx(16));
            sectionCard.setStrokeWidth(dpToPx(1));
            sectionCard.setStrokeColor(resolveThemeColor(R.attr.colorSurfaceContainer));
            sectionCard.setUseCompatPadding(false);

            LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            cardLp.setMarginStart(dpToPx(8));
            cardLp.setMarginEnd(dpToPx(8));
            sectionCard.setLayoutParams(cardLp);
            sectionCard.addView(target);
            groupContainer.addView(sectionCard);

            int defaultScrollId = -1;
            switch (groupScrollViewId) {
                case 0:
                    defaultScrollId = R.id.scrollViewBasics;
                    break;
                case 1:
                    defaultScrollId = R.id.scrollViewUI;
                    break;
                case 2:
                    defaultScrollId = R.id.scrollViewHome;
                    break;
                case 3:
                    defaultScrollId = R.id.scrollViewNotifications;
                    break;
                case 4:
                    defaultScrollId = R.id.scrollViewWorkouts;
                    break;
                case 5:
                    defaultScrollId = R.id.scrollViewNotifyBar;
                    break;
                case 6:
                    defaultScrollId = R.id.scrollViewAdvanced;
                    break;
            }

            // For a page outside 0 to 6 the id stays -1 (View.NO_ID), findViewById returns null,
            // the instanceof check fails and the group gets no views.
            android.view.View defaultScroll = findViewById(defaultScrollId);

            if (defaultScroll instanceof ScrollView) {
                android.view.View scrollChild = ((ScrollView) defaultScroll).getChildAt(0);
                if (scrollChild instanceof android.view.ViewGroup) {
                    android.view.ViewGroup scrollContent = (android.view.ViewGroup) scrollChild;
                    java.util.HashSet<Integer> groupViewIds = new java.util.HashSet<>();
                    for (int id : group.viewIds) {
                        groupViewIds.add(id);
                    }

                    java.util.HashSet<Integer> nextGroupAnchors = new java.util.HashSet<>();
                    for (int id : ResourceIdHelper.getPageAnchorIds(groupScrollViewId)) {
                        nextGroupAnchors.add(id);
                    }

                    // Collect the views from a group's first view up to the next anchor of the page
                    java.util.ArrayList<android.view.View> ourViews = new java.util.ArrayList<>();
                    // The scan starts a run at any child holding one of the group's ids, then
                    // extends it over the following siblings until one holds an anchor of this
                    // page. Example: children A(group) B C D(anchor) E(group) F give runs A..C and
                    // E..F.
                    int i = 0;
                    while (i < scrollContent.getChildCount()) {
                        android.view.View child = scrollContent.getChildAt(i);
                        if (!hasViewWithId(child, groupViewIds)) {
                            i++;
                            continue;
                        }
                        // The search starts after i, so the run's first child is never taken as
                        // its own stop even if it also holds an anchor.
                        int j = i + 1;
                        while (j < scrollContent.getChildCount()) {
                            android.view.View next = scrollContent.getChildAt(j);
                            if (hasViewWithId(next, nextGroupAnchors)) {
                                break;
                            }
                            j++;
                        }
                        for (int k = i; k < j; k++) {
                            ourViews.add(scrollContent.getChildAt(k));
                        }
                        // Resuming at j re-examines the anchor child, so a later run of the same
                        // group on this page is still picked up.
                        i = j;
                    }

                    // Views are collected before any is moved, because removing children during
                    // the scan would shift the indexes it relies on.
                    for (android.view.View v : ourViews) {
                        // A view can have only one parent, so it is detached from its page before
                        // addView; otherwise addView throws IllegalStateException. This moves the
                        // view out of the tabbed page for good.
                        android.view.ViewParent parent = v.getParent();
                        if (parent instanceof android.view.ViewGroup) {
                            ((android.view.ViewGroup) parent).removeView(v);
                        }
                        target.addView(v);
                    }
                }
            }

            // Groups that received no views are left out entirely, so a category can end up with
            // nothing but the empty-state text.
            if (target.getChildCount() > 0) {
                eiContent.addView(groupContainer);
            }
        }

        TextView eiEmpty = new TextView(this);
        eiEmpty.setText(R.string.settings_group_unavailable);
        eiEmpty.setGravity(Gravity.CENTER);
        int pad = dpToPx(24);
        eiEmpty.setPadding(pad, pad, pad, pad);
        eiEmpty.setVisibility(View.GONE);
        // The empty-state text is added last and starts hidden; it stays after all group
        // containers.
        eiContent.addView(eiEmpty, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        eiContent.post(new PostedViewTask(16, (Object) this, (Object) eiContent, (Object) eiEmpty));
        return true;
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        if (requestCode == 10012) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri == null) return;
                importTcxGpx(uri, false);
            }
        } else if (requestCode == 10084 && resultCode == Activity.RESULT_OK) {
            CustomVibrationBar notificationVibrationBar = findViewById(R.id.vibrationNotificationBar);
            if (notificationVibrationBar != null)
                notificationVibrationBar.setVibratePattern(UserPreferences.getInstance(this).getNotificationVibration().getPattern());
            Context context = getApplicationContext();
            UserPreferences userPreferences = UserPreferences.getInstance(context);
            // The vibration bar is refreshed from the stored pattern before the preferences are
            // saved again.
            userPreferences.savePreferencesWithCallback(context, null, new ContextCallback(context, 18));
        } else if (requestCode == 10071 && resultCode == Activity.RESULT_OK) {
            // A dialog cannot be shown on a destroyed or finishing activity, so the import is not
            // started then.
            if (!isDestroyed() && !isFinishing()) {
                ProgressDialog dialog = new ProgressDialog(this);
                dialog.setTitle(getString(R.string.setting_import_backup));
                dialog.setMessage(getString(R.string.settings_import_progress_message));
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setProgress(0);
                dialog.setMax(100);
                // Progress runs 0 to 100 and cannot be cancelled; the dialog is kept in
                // progressDialog for access after show.
                dialog.setCancelable(false);
                dialog.show();
                progressDialog = dialog;
                new Thread(new ImportBackupTask(this, data)).start();
            }
        } else if (requestCode == 10049 && resultCode == Activity.RESULT_OK) {
            // signInInit is read now, before the asynchronous sign-in result arrives.
            boolean init = signInInit;
            Handler mainHandler = new Handler(Looper.getMainLooper());
            String signInKey = SignInConfig.key;
            GoogleSignIn.getSignedInAccountFromIntent(data)
                    .addOnSuccessListener(new SignInSuccessListener(this, mainHandler, init, 8))
                    .addOnFailureListener(new SignInFailureListener(mainHandler, this, false, 16));
        } else if (requestCode == 10108) {
            if (resultCode == Activity.RESULT_OK) {
                UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                ArrayList dataList = data.getParcelableArrayListExtra("dataList");
                DataListImporter.importDataList(getApplicationContext(), userPreferences, dataList);
                userPreferences.savePreferences(getApplicationContext());
                // Marks that preferences were changed by the imported list.
                dataChanged = true;
            }
        } else if (requestCode == 10236) {
            if (resultCode == Activity.RESULT_OK) {
                // The result is a newline-separated list; "a\nb" gives two names, while a missing
                // or empty string clears the list with null.
                String pattern = data != null ? data.getStringExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc") : null;
                UserPreferences userPreferences = UserPreferences.getInstance(this);
                userPreferences.setAlwaysAllowedNames(pattern != null && !TextUtils.isEmpty(pattern) ? IntentHelper.toList(pattern.split("\n")) : null);
                userPreferences.savePreferences(this);
                updateAlwaysAllowedNames();
            }
        } else if (requestCode == 10131) {
            // Cancelling the folder picker turns the automatic backup switch back off.
            if (resultCode != Activity.RESULT_OK) {
                ((CompoundButton) findViewById(R.id.switchAutoBackup)).setChecked(false);
            } else {
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri == null) return;
                    AutomaticBackupImpl impl = BackupFolderHelper.fromUri(getApplicationContext(), uri);
                    grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // The persistable grant keeps access to the chosen folder after restarts;
                    // without it the saved Uri stops working.
                    getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    BackupFolderPreferences.saveFolderUri(getApplicationContext(), uri);
                    // The background task starts before onImportDone runs with the switch's
                    // current state.
                    new Thread(new BackgroundTask(10, this, impl)).start();
                    onImportDone(((CompoundButton) findViewById(R.id.switchAutoBackup)).isChecked());
                }
            }
        } else if (requestCode == 10187) {
            // Runs for any result code, including a cancelled one.
            showAuthKey();
        } else if (requestCode == 10146 && resultCode == Activity.RESULT_OK) {
            // Nothing is done, not even dismissing the dialog, once the activity is going away.
            if (isDestroyed() || isFinishing())
                return;
            if (data != null) {
                Uri uri = data.getData();
                if (uri == null) return;
                BackupFolderHelper.fromUri(getApplicationContext(), uri);
                grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                BackupFolderPreferences.saveFolderUri(getApplicationContext(), uri);
            }
            if (alertDialog != null && alertDialog.isShowing())
                alertDialog.dismiss();
            // Runs whether or not a folder Uri came back.
            folderSelectedCallback.onClick(null);
        } else if (requestCode == 10054 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            if (uri == null) return;
            handlePickedFile(uri);
        }
        // The early returns on a null Uri in the branches above skip this call.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final l getFragment() {
        return null;
    }

    public final void updateWidgetThemeCustomViews() {
        // Custom colours apply only to theme 3; the swatches are updated even while hidden.
        findViewById(R.id.containerWidgetThemeCustom).setVisibility(widgetTheme == 3 ? View.VISIBLE : View.GONE);
        findViewById(R.id.viewWidgetThemeCustomBackgroundColor).setBackgroundColor(widgetThemeCustomBackgroundColor);
        findViewById(R.id.viewWidgetThemeCustomTextColor).setBackgroundColor(widgetThemeCustomTextColor);
    }

    public final void checkSleepingTime() {
        UserPreferences userPreferences = UserPreferences.getInstance(this);
        if (userPreferences.isSleepingTimeEnabled()) {
            // Builds 03:00:00 today and warns when that moment falls outside the sleeping window.
            Calendar c = CalendarHelper.getCalendar(Calendar.HOUR_OF_DAY, 3,
                    Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            if (!userPreferences.isInSleepingTime(c.getTimeInMillis(), true)) {

                new MaterialAlertDialogBuilder(this)
                        .setTitle(getString(R.string.notice_alert_title))
                        .setMessage(getString(R.string.settings_sleepingtime_wrong_warning))
                        .setPositiveButton(getString(android.R.string.ok), new DialogClickListener(25))
                        .show();
            }
        }
    }

    public final void updateLastSyncText() {
        java.text.DateFormat formatDate = java.text.DateFormat.getDateInstance(DateFormat.MEDIUM, getResources().getConfiguration().locale);
        java.text.DateFormat formatTime = java.text.DateFormat.getTimeInstance(java.text.DateFormat.MEDIUM, getResources().getConfiguration().locale);
        TextView textViewLastSyncValue = findViewById(R.id.textViewLastSyncValue);
        // A value of 0 means there has been no sync; the first zenmode_array entry is shown then,
        // and a failure to read it leaves the text unchanged.
        if (lastSyncTime == 0) {
            try {
                textViewLastSyncValue.setText(getResources().getStringArray(R.array.zenmode_array)[0]);
            } catch (Exception ex) {
            }
        } else
            textViewLastSyncValue.setText(formatDate.format(lastSyncTime) + " " + formatTime.format(lastSyncTime));
    }

    public final void checkSecondSleepingTime() {
        UserPreferences userPreferences = UserPreferences.getInstance(this);
        if (userPreferences.isSecondSleepingTimeEnabled()) {
            Calendar c = CalendarHelper.getCalendar(Calendar.HOUR_OF_DAY, 3,
                    Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            // Same check as for the first window, but against the second sleeping window.
            if (!userPreferences.isInSecondSleepingTime(c.getTimeInMillis(), false)) {

                new MaterialAlertDialogBuilder(this)
                        .setTitle(getString(R.string.notice_alert_title))
                        .setMessage(getString(R.string.settings_sleepingtime_wrong_warning))
                        .setPositiveButton(getString(android.R.string.ok), new DialogClickListener(24))
                        .show();
            }
        }
    }

    /**
     * Step 1 and 3 are transitional: button disabled with loading text, 1 with the play icon, 3
     * with the stop icon. Step 2 offers stop; any other value offers start.
     */
    public final void updateZeppOsLogCapture(int step) {
        View captureContainer = findViewById(R.id.relativeZeppOSLogCapture);
        MaterialButton captureButton = findViewById(R.id.buttonZeppOSLogCapture);
        TextView captureStatus = findViewById(R.id.textZeppOSLogCaptureStatus);
        // Returns silently when the current layout lacks any of these views.
        if (captureContainer == null || captureButton == null || captureStatus == null)
            return;

        boolean advanced = UserPreferences.getInstance(getApplicationContext()).isAdvancedModeEnabled();
        // The container shows only in advanced mode with this setting also on.
        boolean developerMenu = advanced && SettingsHelper.getBoolean("a3a9b995-7790-42b3-aa5a-a42fb332f4a6");
        captureContainer.setVisibility(developerMenu ? View.VISIBLE : View.GONE);
        switch (step) {
            case 1:
                captureButton.setText(R.string.loading);
                captureButton.setIconResource(R.drawable.ic_play_arrow_black_24dp);
                captureButton.setEnabled(false);
                captureStatus.setText(R.string.loading);
                break;
            case 2:
                captureButton.setText(R.string.stop);
                captureButton.setIconResource(R.drawable.ic_stop_black_24dp);
                captureButton.setEnabled(true);
                captureStatus.setText(R.string.zeppos_logs_capture_hint);
                break;
            case 3:
                captureButton.setText(R.string.loading);
                captureButton.setIconResource(R.drawable.ic_stop_black_24dp);
                captureButton.setEnabled(false);
                captureStatus.setText(R.string.loading);
                break;
            default:
                captureButton.setText(R.string.start);
                captureButton.setIconResource(R.drawable.ic_play_arrow_black_24dp);
                captureButton.setEnabled(true);
                captureStatus.setText(R.string.zeppos_logs_capture_hint);
                break;
        }
    }

}
