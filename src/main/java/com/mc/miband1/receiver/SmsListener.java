/*
 * Turns incoming SMS broadcasts into watch notifications. onReceive passes each SMS_RECEIVED
 * intent to a single-thread executor and holds the broadcast open with goAsync. processSms joins
 * the message parts and replaces the sender number with a contact name when one is found. It then
 * picks the first matching per-device watch rule, or failing that the SMS rule, fills that rule's
 * notification fields and sends it as a parcelable extra of an intent.
 */
package com.mc.miband1.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.WatchAppNotification;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.LicenseChecker;
import unnamed.DeviceRegistry;
import unnamed.CommonHelper;

public class SmsListener extends BroadcastReceiver {

    /**
     * With a single worker thread, messages are handled one at a time in the order they were
     * submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void processSms(final Context ctx, final Intent intent) {

        UserPreferences instance = UserPreferences.getInstance(ctx);
        if (instance != null && !instance.isAppDisabled()) {
            if (!instance.getSmsApp(ctx).isDisabled()) {

                StringBuilder sms = new StringBuilder();
                // A long SMS can arrive as several parts. Their bodies are concatenated in order,
                // and the sender is taken from the first part.
                SmsMessage[] msgs = Telephony.Sms.Intents.getMessagesFromIntent(intent);

                if (msgs == null || msgs.length < 1) return;
                for (SmsMessage msg : msgs) {
                    sms.append(msg.getMessageBody());
                }
                String phoneNumber = msgs[0].getOriginatingAddress();

                // Show the contact name instead of the number when it is known
                try {
                    Uri lookupUri = Uri.withAppendedPath(
                            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                            Uri.encode(phoneNumber));
                    // Any lookup failure, such as a SecurityException when contacts permission is
                    // missing, is swallowed, and the raw number stays as the title.
                    try (Cursor cursor = ctx.getContentResolver().query(
                            lookupUri,
                            new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME},
                            null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            phoneNumber = cursor.getString(0);
                        }
                    }
                } catch (Exception ignored) {
                }

                String body = sms.toString();
                try {
                    NotificationRule app = null;
                    // Per-device watch rules are checked only when the license status differs from
                    // stateFor(32); otherwise only the SMS rule can match.
                    if (new LicenseChecker().getStatus(ctx) != LicenseChecker.stateFor(32)) {

                        // Rules are looked up under the current device key. The first non-null
                        // rule whose shouldNotify accepts the sender and body wins, and later
                        // rules are not asked.
                        List phoneWatchSettings = (List) instance.getWatchApps().get(DeviceRegistry.currentKey.get());
                        if (phoneWatchSettings != null) {
                            for (Object phoneWatchSetting : phoneWatchSettings) {
                                NotificationRule m = (WatchAppNotification) phoneWatchSetting;
                                if (app == null) {
                                    if (m != null) {
                                        if (m.shouldNotify(ctx, phoneNumber, body, null, -1)) {
                                            app = m;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (app == null) {
                        // Falls back to the SMS rule, which must still accept this sender and
                        // body.
                        NotificationRule phoneWatchSetting = instance.getSmsApp(ctx);
                        if (phoneWatchSetting != null) {
                            if (phoneWatchSetting.shouldNotify(ctx, phoneNumber, body, null, -1)) {
                                app = phoneWatchSetting;
                            }
                        }
                    }

                    if (app != null) {
                        app.setNotificationTitle(phoneNumber);
                        app.setNotificationText(body);
                        app.setNotificationTextOriginal(body);
                        app.setNotificationSummaryText("");
                        app.setNotificationCounter(0);
                        Intent i = CommonHelper.createIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
                        // prepareForParcel runs before the notification is put into the intent.
                        app.prepareForParcel();
                        i.putExtra("app", (Parcelable) app);
                        CommonHelper.sendIntent(ctx, i);
                        // After sending, the Last fields record the title, text and summary that
                        // were just sent.
                        app.setNotificationTitleLast(app.getNotificationTitle());
                        app.setNotificationTextLast(app.getNotificationText());
                        app.setNotificationSummaryTextLast(app.getNotificationSummaryText());
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (context == null || intent == null || !"android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) return;

        // goAsync keeps the broadcast alive after onReceive returns, until finish is called on the
        // executor thread.
        final BroadcastReceiver.PendingResult pending = goAsync();
        // The application context is used because the receiver's own context is only meant for use
        // during onReceive.
        final Context appContext = context.getApplicationContext();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                processSms(appContext, intent);
                pending.finish();
            }
        });
    }
}
