package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;

import com.mc.miband1.NotificationService50;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;

import java.util.HashSet;

/**
 * Calls that other apps (VoIP and messengers) show as a call notification with two actions:
 * the posted notification alerts the band with the app call rule and keeps the decline and answer
 * actions for the band's buttons; its removal stops the band's call alert.
 */
public final class NotificationDispatcher {

    /** Time of the last call posted or ended; a removal right after a post is read as an update. */
    public volatile long lastCallEventTime;

    /** Packages with a call in progress. */
    private final HashSet<String> ongoingCalls = new HashSet<>();

    public NotificationDispatcher() {
    }

    public final synchronized boolean isCallOngoing(String packageName) {
        return ongoingCalls.contains(packageName);
    }

    /**
     * True when the notification is an app call and was handled here. A call notification posted
     * again while its call is in progress (the apps update it every second) alerts only once.
     */
    public final boolean handleCallPosted(NotificationService50 service, StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        if (notification == null || !Notification.CATEGORY_CALL.equals(notification.category)) {
            return false;
        }
        Notification.Action[] actions = notification.actions;
        if (actions == null || actions.length != 2) {
            return false;
        }
        Context context = service.getApplicationContext();
        NotificationRule callRule = UserPreferences.getInstance(context).getCallRule();
        if (callRule == null || callRule.isDisabled()) {
            return false;
        }
        String packageName = sbn.getPackageName();
        lastCallEventTime = System.currentTimeMillis();
        // The call style lists decline first and answer second.
        service.rejectIntent = actions[0].actionIntent;
        service.answerIntent = actions[1].actionIntent;
        synchronized (this) {
            if (!ongoingCalls.add(packageName)) {
                return true;
            }
        }
        Bundle extras = CommonHelper.getNotificationExtras(notification);
        CharSequence title = extras != null ? extras.getCharSequence(Notification.EXTRA_TITLE) : null;
        CharSequence text = extras != null ? extras.getCharSequence(Notification.EXTRA_TEXT) : null;
        NotificationRule rule = callRule.copy();
        rule.setNotificationTitle(title != null ? title.toString() : "");
        rule.setNotificationText(text != null ? text.toString() : "");
        rule.setStatusBarNotification(sbn);
        String channelId = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O ? notification.getChannelId() : null;
        if (rule.shouldNotify(context, rule.getNotificationTitle(), rule.getText(), channelId, service.getImportance(sbn))) {
            Intent intent = CommonHelper.createInternalIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
            intent.putExtra("app", (Parcelable) rule);
            CommonHelper.sendInternalBroadcast(context, intent);
        }
        return true;
    }

    /**
     * Stops the band's call alert and drops the call's answer and decline actions. finished false
     * (the call notification went but the call may go on) keeps the call counted as in progress.
     */
    public final void handleCallEnded(NotificationService50 service, String packageName, boolean finished) {
        lastCallEventTime = System.currentTimeMillis();
        synchronized (this) {
            // A call that never alerted the band has nothing to stop.
            if (!ongoingCalls.contains(packageName)) {
                return;
            }
            if (finished) {
                ongoingCalls.remove(packageName);
            }
        }
        service.answerIntent = null;
        service.rejectIntent = null;
        CallManager.getInstance(service.getApplicationContext()).sendCallBroadcast();
    }
}
