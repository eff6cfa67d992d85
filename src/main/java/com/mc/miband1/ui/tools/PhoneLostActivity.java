/*
 * Screen for the phone-loss feature, plus a static helper that posts its running notification. The
 * activity restores the minutes spinner and shows a firmware limitation warning. Leaving by back
 * or the up arrow always opens an enable dialog, whose listeners get 1 for yes and 0 for no.
 * showPhoneLostNotification posts notification id 18 with an action that broadcasts an intent;
 * with onlyRef set, it posts nothing when id 18 is already active.
 */
package com.mc.miband1.ui.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import unnamed.BaseActivity2;
import unnamed.EnableDialogClickListener;
import unnamed.CommonHelper;
import unnamed.FirmwareLimitUtils;
import unnamed.UiUtils;

public class PhoneLostActivity extends BaseActivity2 {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Nothing happens when the notification service is unavailable. With onlyRef, an active
     * notification with id 18 ends the call early; an empty active list falls through and posts.
     */
    public static void showPhoneLostNotification(Context context, boolean onlyRef) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            if (onlyRef) {
                StatusBarNotification[] notifications = notificationManager.getActiveNotifications();
                if (notifications != null && notifications.length > 0) {
                    boolean notifExist = false;
                    for (StatusBarNotification notification : notifications) {
                        if (notification.getId() == 18) {
                            notifExist = true;
                            break;
                        }
                    }
                    if (notifExist) {
                        return;
                    }
                }
            }
            UserPreferences userPreferences =
                    UserPreferences.getInstance(context);
            Intent intent = CommonHelper.createIntent("d642459a-5576-4f76-8a4f-193cd113739e");
            // The same PendingIntent serves as the action button and, when the notification is not
            // sticky, as the delete intent. Swiping the notification away therefore sends the same
            // broadcast as the button.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, CommonHelper.getPendingIntentFlags());
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(context.getApplicationContext(), "PhoneLost")
                            .setContentTitle(context.getString(R.string.phoneloss_running))
                            .setSmallIcon(R.drawable.phone_lost_notif)
                            .setAutoCancel(false)
                            .addAction(R.drawable.delete, context.getString(R.string.disable_app),
                                    pendingIntent);
            // A sticky notification gets no delete intent, so dismissing it sends nothing.
            if (userPreferences != null && !userPreferences.isPhoneLostNotificationSticky()) {
                builder.setDeleteIntent(pendingIntent);
            }
            Notification notif = builder.build();
            // From Android O on, a notification needs a channel. Its id is read back from the
            // built notification, which is "PhoneLost" from the builder, and the channel is
            // created with high importance. Creating an existing channel again leaves its
            // importance unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = notif.getChannelId();
                NotificationChannel channel = new NotificationChannel(channelId, "Phone lost", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
            // The fixed id 18 replaces any earlier notification with that id, and it is the id the
            // onlyRef scan looks for.
            notificationManager.notify(18, notif);
        }
    }

    @Override
    public final void handleBackPressed() {
        showEnableDialog();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                showEnableDialog();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * This dialog is the only exit path taken by both back and the up arrow; whether the screen
     * closes is left to EnableDialogClickListener.
     */
    public final void showEnableDialog() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.alert_enable_phoneloss))
                .setPositiveButton(getString(android.R.string.yes), new EnableDialogClickListener(this, 1))
                .setNegativeButton(getString(android.R.string.no),
                        new EnableDialogClickListener(this, 0))
                .show();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The shared app menu is reused, with its test action hidden.
        getMenuInflater().inflate(R.menu.menu_app, menu);
        menu.findItem(R.id.action_app_test).setVisible(false);
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        UiUtils.applyThemeMode(this);
        setContentView(R.layout.activity_phonelost);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.antiloss_feature));
        int toolbarColor = ContextCompat.getColor(PhoneLostActivity.this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), toolbarColor, false);
        toolbar.setBackgroundColor(toolbarColor);
        Spinner phoneLost = (Spinner) findViewById(R.id.spinnerPhoneLostMinutes);
        // The position the enable dialog stored with the minutes (1, 2, 5, 10 are positions 0 to 3).
        phoneLost.setSelection(UserPreferences.getInstance(getApplicationContext()).getPhoneLostMinutesLastSaved());
        // The firmware limitation warning is shown each time the activity is created.
        FirmwareLimitUtils.showLimitationWarning(PhoneLostActivity.this, getString(R.string.fw_limitation_warning));
    }
}
