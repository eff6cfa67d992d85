/*
 * Everything runs from handleIntent, which a fired reminder alarm calls. It first sets the
 * reminder's next alarm through HealthReminderAlarms, then checks that notifications may be
 * posted. After that it builds the title, makes sure the channel exists and posts one notification
 * per reminder type.
 */
package unnamed;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.ui.health.HealthReminderListActivity;

/**
 * A health reminder's alarm (HealthReminderReceiver): shows a notification that asks for the
 * measurement, titled as the reminders list shows the reminder (its label, else blood glucose for
 * type 2 and blood pressure for the others), and opening that list.
 */
public final class HealthReminderHelper {

    private static final String CHANNEL_ID = "HealthReminder";

    private HealthReminderHelper() {
    }

    public static void handleIntent(Context context, Intent intent) {
        // With no context or no intent, no next alarm is set and nothing is shown.
        if (context == null || intent == null) {
            return;
        }
        // The reminder's next alarm is set whether or not it can be shown now.
        HealthReminderAlarms.scheduleNext(context, intent);
        // On Android 13 and later without the notification permission, the method returns after
        // the next alarm was set, so the reminder keeps repeating even though nothing appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        int type = intent.getIntExtra("type", 1);
        String label = intent.getStringExtra("label");
        // The label is trimmed and a blank one counts as missing. For example, "  Morning " gives
        // "Morning", while "   " with type 2 gives the blood glucose string. TextUtils.isEmpty
        // also guards against a null label before trim is called.
        String title = !TextUtils.isEmpty(label) && !label.trim().isEmpty() ? label.trim()
                : context.getString(type == 2 ? R.string.blood_glucose : R.string.blood_pressure);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 a notification needs its channel to exist. Creating a channel with an ID
        // that already exists does not make a second channel.
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.home_reminder), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent listIntent = new Intent(context, HealthReminderListActivity.class);
        listIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        listIntent.putExtra("default_type", type);
        // The request code is the reminder type, so all reminders of one type share one list
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, type, listIntent, CommonHelper.getPendingIntentFlags());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.main_notif)
                .setContentTitle(title)
                .setContentText(context.getString(R.string.home_reminder))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // The tag and id are fixed per type, so a later reminder of the same type replaces the one
        // still showing.
        NotificationManagerCompat.from(context).notify(CHANNEL_ID, type, builder.build());
    }
}
