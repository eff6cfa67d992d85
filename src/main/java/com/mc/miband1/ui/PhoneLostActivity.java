/*
 * Lets the user pick the phone-loss alarm delay from a spinner and, on leaving, optionally store
 * it and start the alarm. onCreate restores the spinner from the saved position. The toolbar home
 * button and the back key both open the same yes/no dialog. "Yes" runs savePhoneLostSettings,
 * which writes the minutes to the shared UserPreferences, sends an init broadcast and posts a
 * notification, unless BandHelper.getStatus returns 1024. The static notification helpers share id
 * 18, so one posts or replaces the same notification that the other removes.
 */
package com.mc.miband1.ui;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.Toast;

import com.mc.miband1.BandHelper;
import com.mc.miband1.R;
import unnamed.CommonHelper;
import unnamed.DialogUtils;
import com.mc.miband1.model.UserPreferences;

public class PhoneLostActivity extends AppCompatActivity {
    private final String tag = getClass().getSimpleName();

    /**
     * Shared preferences singleton. It is set in onCreate, and when it cannot be obtained the
     * activity finishes before anything reads it.
     */
    private UserPreferences userPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        CommonHelper.applyLanguage(getBaseContext());
        setContentView(R.layout.activity_phonelost);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.antiloss_feature));

        userPreferences = UserPreferences.getInstance(this.getApplicationContext());
        // A null singleton skips the spinner restore and the toolbar colouring entirely, so
        // finish() is the only work done.
        if (userPreferences == null) {
            Toast.makeText(this, "Unable load data correctly. Please close and reopen app..", Toast.LENGTH_LONG).show();
            finish();
        }
        else {
            restoreMinutesSelection();

            int col = Color.parseColor("#757575");
            CommonHelper.setWindowColor(getWindow(), col);
            toolbar.setBackgroundColor(col);
        }
    }

    /**
     * The stored value is a spinner position (0 to 3), not a minute count, so it can go straight
     * into setSelection. savePhoneLostSettings writes that position back.
     */
    private void restoreMinutesSelection(){
        ((Spinner) findViewById(R.id.spinnerPhoneLostMinutes)).setSelection(UserPreferences.getInstance(this.getApplicationContext()).getPhoneLostMinutesLastSaved());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_app, menu);
        // The menu resource is shared with other screens, and its test action is hidden here.
        menu.findItem(R.id.action_app_test).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow leads to the same dialog as the back key, so every exit path asks
            // whether to enable the alarm.
            case android.R.id.home:
                showExitDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            // Skipping super means the default back handling never starts, so the activity is not
            // closed here. The dialog buttons finish it instead.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog() {
        new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.alert_enable_phoneloss))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Both buttons set the same result code 10010, so the caller cannot tell
                        // from the code whether settings were saved.
                        savePhoneLostSettings();
                        dialog.dismiss();
                        setResult(10010);
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setResult(10010);
                        finish();
                    }
                }).show();
    }

    private void savePhoneLostSettings(){
        // antiloss alarm
        if (BandHelper.getStatus(this, false) != 1024) {
            int selItemPos = ((Spinner) findViewById(R.id.spinnerPhoneLostMinutes)).getSelectedItemPosition();
            // Maps spinner position to minutes: 0→1, 1→2, 2→5, 3→10. Any other position leaves the
            // minutes unchanged, but it is still stored as the last saved position.
            switch (selItemPos){
                case 0:
                    userPreferences.setPhoneLostMinutes(1);
                    break;
                case 1:
                    userPreferences.setPhoneLostMinutes(2);
                    break;
                case 2:
                    userPreferences.setPhoneLostMinutes(5);
                    break;
                case 3:
                    userPreferences.setPhoneLostMinutes(10);
                    break;
            }
            userPreferences.setPhoneLostMinutesLastSaved(selItemPos);
            // A failed save is swallowed, and the init broadcast and notification still go out.
            try {
                userPreferences.savePreferences(getApplicationContext());
            } catch (Exception ex) {
            }
            Intent intent = new Intent("com.mc.miband.phoneLostInit");
            CommonHelper.sendIntent(getApplicationContext(), intent);
            showPhoneLostNotification(this);
        }
    }

    public static void showPhoneLostNotification(Context context){
        // Sets an ID for the notification, so it can be updated
        int notifyID = 18;

        Intent dailyIntent = new Intent("com.mc.miband.phoneLostCancel");
        // The same PendingIntent is used as the delete intent and as the action button. So both
        // swiping the notification away and tapping the remove action send the cancel broadcast.
        PendingIntent deletePendingIntentDaily = PendingIntent.getBroadcast(context.getApplicationContext(), 0, dailyIntent, 0);

        Notification.Builder mNotifyBuilder;
        NotificationManager mNotificationManager;
        // autoCancel and ongoing are both false, so the user can dismiss the notification, which
        // fires the cancel broadcast through the delete intent.
        mNotifyBuilder = new Notification.Builder(context.getApplicationContext())
                .setContentTitle(context.getString(R.string.phoneloss_running))
                .setSmallIcon(R.drawable.phone_lost_notif)
                .setAutoCancel(false)
                .setOngoing(false)
                .setDeleteIntent(deletePendingIntentDaily)
                .addAction(R.drawable.delete, context.getString(R.string.wakeup_remove) , deletePendingIntentDaily);

        mNotificationManager =
                (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // Make sure you do not run two instances of the same notification

        mNotificationManager.cancel(notifyID);

        // Builds the notification and issues it.
        mNotificationManager.notify(notifyID, mNotifyBuilder.build());
    }

    /**
     * Uses id 18, the same id showPhoneLostNotification posts under, so it removes exactly that
     * notification.
     */
    public static void cancelPhoneLostNotification(Context context){
        int notifyID = 18;
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        mNotificationManager.cancel(notifyID);
    }
}
