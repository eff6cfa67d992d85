/*
 * Builds the general help screen, showing or hiding sections by firmware generation, band
 * connection state and whether the device runs MIUI, and wiring buttons to help pages, settings
 * and the notification-access settings screen. It also runs a notification self-check: a click
 * posts a test notification with id 29 and starts a thread that waits up to two seconds on
 * selfCheckLatch. Meanwhile notificationReceiver counts that latch down and cancels the
 * notification when the confirmation broadcast arrives. The receiver is registered only between
 * onResume and onPause, so a confirmation sent while the screen is paused goes unseen by this
 * screen.
 */
package com.mc.miband1.ui.help;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mc.miband1.R;
import unnamed.CommonHelper;
import unnamed.MiFitConnectionHelper;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;
import com.mc.miband1.ui.settings.SettingsActivity;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class HelpActivity extends AppCompatActivity {

    /**
     * Replaced with a fresh one-count latch on each self-check click. It is shared by the waiting
     * thread, which reads its count, and by notificationReceiver, which counts it down. It stays
     * null until the first click, which is why the receiver checks for null.
     */
    private CountDownLatch selfCheckLatch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonHelper.applyLanguage(getBaseContext());
        setContentView(R.layout.activity_help);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.help));

        // Both the status bar and the toolbar take this one support color, so they always match.
        int colorBg = ContextCompat.getColor(this, R.color.supportBg);
        CommonHelper.setStatusBarColor(getWindow(), colorBg);
        toolbar.setBackgroundColor(colorBg);

        // Exactly one of the V1 and V2 unstable-connection sections is made visible. Inside it,
        // the MiFit hint shows when MiFitConnectionHelper reports the band connected, and the
        // standalone hint shows otherwise.
        if (UserPreferences.getInstance(getApplicationContext()).isV2Firmware()) {
            findViewById(R.id.relativeHelpConnectionUnstableV2).setVisibility(View.VISIBLE);
            findViewById(R.id.relativeHelpConnectionUnstableV1).setVisibility(View.GONE);
            if (MiFitConnectionHelper.isBandConnected(getApplicationContext(), false)) {
                findViewById(R.id.textViewHelpConnectionUnstableAloneHint).setVisibility(View.GONE);
                findViewById(R.id.textViewHelpConnectionUnstableMiFitHint).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.textViewHelpConnectionUnstableAloneHint).setVisibility(View.VISIBLE);
                findViewById(R.id.textViewHelpConnectionUnstableMiFitHint).setVisibility(View.GONE);
            }

            findViewById(R.id.buttonSleepMissingV2Tutorial).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HelpActivity.this, WebBrowserActivity.class);
                    intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getString(R.string.help));
                    intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                    intent.putExtra("orientation", 1);
                    intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", "https://help.example/help/miband2_sleep_resync.php?lang=" + CommonHelper.getSystemLanguage());
                    startActivity(intent);
                }
            });

            findViewById(R.id.buttonMiBand2FirmwareText).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(MiFitConnectionHelper.buildHelpIntent(HelpActivity.this));
                }
            });
        } else {
            findViewById(R.id.relativeHelpConnectionUnstableV1).setVisibility(View.VISIBLE);
            findViewById(R.id.relativeHelpConnectionUnstableV2).setVisibility(View.GONE);
            if (MiFitConnectionHelper.isBandConnected(getApplicationContext(), false)) {
                findViewById(R.id.textViewHelpConnectionUnstableAloneHintV1).setVisibility(View.GONE);
                findViewById(R.id.textViewHelpConnectionUnstableMiFitHintV1).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.textViewHelpConnectionUnstableAloneHintV1).setVisibility(View.VISIBLE);
                findViewById(R.id.textViewHelpConnectionUnstableMiFitHintV1).setVisibility(View.GONE);
            }

            // Older firmware gets none of the V2-only sections: sleep resync, both Mi Band 2
            // firmware entries and the textViewHelpHintHint2 line are hidden. Their buttons are
            // never wired in this branch.
            findViewById(R.id.relativeHelpSleepMissingV2).setVisibility(View.GONE);
            findViewById(R.id.relativeHelpMiBand2FirmwareText).setVisibility(View.GONE);
            findViewById(R.id.relativeHelpMiBand2FirmwareHeart).setVisibility(View.GONE);
            findViewById(R.id.textViewHelpHintHint2).setVisibility(View.GONE);
        }

        // Strip the leading "N)" numbering from section titles
        ViewGroup parent = findViewById(R.id.scrollView);
        // Only TextViews tagged titleNumbered are changed; any other view carrying the tag is
        // skipped.
        List<View> titles = CommonHelper.findViewsWithTag(parent, "titleNumbered");
        for (View viewTextView : titles) {
            if (viewTextView instanceof TextView) {
                TextView textView = (TextView) viewTextView;
                String text = textView.getText().toString();
                // Checks the characters at positions 1 and 2 for the closing parenthesis, which
                // covers one- and two-digit numbers. For example, "1) Intro" gives ") " and
                // becomes "Intro", and "12) Sync" gives "2)" and becomes "Sync" after trim. Titles
                // without it keep their text.
                if (text.substring(1,3).contains(")")) {
                    text = text.substring(3).trim();
                }
                textView.setText(text);
            }
        }

        // The MIUI help section is shown and wired only when CommonHelper detects MIUI; elsewhere
        // the whole block is hidden.
        if (CommonHelper.isMiui()) {
            findViewById(R.id.buttonMIUIHelp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HelpActivity.this, MIUIHelpActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            findViewById(R.id.relativeHelpMIUI).setVisibility(View.GONE);
        }

        findViewById(R.id.buttonNoNotificationsSelfCheck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Success is signalled only by the notificationOK broadcast handled in
                // notificationReceiver; posting the notification by itself confirms nothing.
                Bundle bundle = new Bundle();
                bundle.putBoolean("testNotify", true);
                Notification tempNotification = new NotificationCompat.Builder(getApplicationContext())
                         .setContentTitle(getString(R.string.app_name))
                        .setSmallIcon(R.drawable.running_16)
                        .setContentText(getString(R.string.app_name))
                         .setExtras(bundle)
                        .build();

                // The latch is created before notify, so a confirmation that arrives quickly
                // already finds the latch it must count down. Id 29 is the same id
                // notificationReceiver cancels on confirmation.
                selfCheckLatch = new CountDownLatch(1);
                ( (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).notify(29, tempNotification );

                // Wait for the notification listener to confirm; warn if it doesn't within 2 seconds
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // await returns after two seconds, or as soon as the receiver counts
                            // down. An interrupt is swallowed and falls through to the same count
                            // check.
                            selfCheckLatch.await(2, TimeUnit.SECONDS);
                        } catch (InterruptedException e) {
                        }
                        // A count still above zero means no confirmation arrived in time. The
                        // warning is posted to the UI thread because dialogs must be built there,
                        // not on this worker thread.
                        if (selfCheckLatch.getCount() > 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A screen closed meanwhile has no window left to show it on.
                                    if (isFinishing() || isDestroyed()) {
                                        return;
                                    }
                                    new AlertDialog.Builder(HelpActivity.this, R.style.MyAlertDialogStyle)
                                            .setMessage(getString(R.string.help_notification_selfcheck_failed_message))
                                            .setTitle(getString(R.string.help_notification_selfcheck_failed_title))
                                            .setIconAttribute(android.R.attr.alertDialogIcon)
                                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    // OK takes the user straight to the system
                                                    // notification-listener access settings, the same
                                                    // screen the open-settings button uses.
                                                    startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                                                }
                                            }).show();
                                }
                            });
                        }
                    }
                }).start();
            }
        });

        findViewById(R.id.buttonNoNotificationsOpenSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
            }
        });

        findViewById(R.id.buttonSecureMode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                intent.putExtra("enableSecureMode", true);
                startActivity(intent);
            }
        });

        findViewById(R.id.buttonTaskerIntegration).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HelpActivity.this, WebBrowserActivity.class);
                // These are the same keyed extras as the other help-page buttons; only the page
                // address changes, again ending with the system language.
                intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getString(R.string.help));
                intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                intent.putExtra("orientation", 1);
                intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", "https://help.example/help/tasker_send_intent.php?lang=" + CommonHelper.getSystemLanguage());
                startActivity(intent);
            }
        });

        TextView textViewIconContribute = findViewById(R.id.textViewIconContribute);
        // Both contributor strings pass through Html.fromHtml, so any markup in them is rendered
        // instead of shown literally.
        textViewIconContribute.setText(Html.fromHtml(getString(R.string.iconContribute)));

        TextView textViewUnreadEmailContribute = findViewById(R.id.textViewUnreadEmailContribute);
        textViewUnreadEmailContribute.setText(Html.fromHtml(getString(R.string.unreadEmailContribute)));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives as android.R.id.home and simply finishes
            // this activity.
            case android.R.id.home:
                this.finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Reacts only to the notificationOK action. It counts down the current latch so the waiting
     * thread skips its warning, cancels the test notification by its id 29, and shows the success
     * dialog. The null check covers a broadcast that arrives before any self-check click.
     */
    private final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.mc.miband.notificationOK")) {
                if (selfCheckLatch != null) {
                    try {
                        selfCheckLatch.countDown();
                    } catch (Exception ignored) {
                    }
                }
                ( (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancel(29);
                new AlertDialog.Builder(HelpActivity.this, R.style.MyAlertDialogStyle)
                        .setMessage(getString(R.string.help_notification_selfcheck_ok_message))
                        .setTitle(getString(R.string.notice_alert_title))
                        .setIconAttribute(android.R.attr.alertDialogIcon)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Registering here and unregistering in onPause keeps the receiver active only while this
        // screen is in the foreground.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mc.miband.notificationOK");
        registerReceiver(notificationReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The exception is swallowed so that unregistering a receiver that is not registered does
        // not crash the activity during pause.
        try {
            unregisterReceiver(notificationReceiver);
        } catch (Exception ignored) {
        }
    }
}
