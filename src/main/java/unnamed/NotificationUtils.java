package unnamed;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.mc.miband1.model.NotificationRule;

import java.util.List;

/** Reads the texts the band shows out of a phone notification. */
public final class NotificationUtils {

    private NotificationUtils() {
    }

    /**
     * Marks a notification read on the band's request: fires its mark-as-read actions (API 28+),
     * the ones that need no typed input.
     */
    public static void performActions(Context context, Notification.Action[] actions) {
        if (actions == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        for (Notification.Action action : actions) {
            if (action != null && action.actionIntent != null && action.getRemoteInputs() == null
                    && action.getSemanticAction() == Notification.Action.SEMANTIC_ACTION_MARK_AS_READ) {
                try {
                    action.actionIntent.send(context, 0, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns title, text, sub text and a skip mark ("1" for a group summary, else "0"). The title
     * falls back to appName. Big text wins over the plain text; an inbox notification gives its
     * last line, or all lines when allLines is set; a messaging notification without text gives
     * its newest message. The rule, when given, is the one the texts are extracted for; a rule
     * set to hide the summary gets an empty sub text.
     */
    public static String[] extractTexts(Context context, String appName, StatusBarNotification sbn, NotificationRule rule, boolean allLines) {
        Notification notification = sbn.getNotification();
        Bundle extras = CommonHelper.getNotificationExtras(notification);

        String title = asString(extras.getCharSequence(Notification.EXTRA_TITLE_BIG));
        if (TextUtils.isEmpty(title)) {
            title = asString(extras.getCharSequence(Notification.EXTRA_TITLE));
        }
        if (TextUtils.isEmpty(title)) {
            title = appName != null ? appName : "";
        }

        String text = asString(extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
        if (TextUtils.isEmpty(text)) {
            CharSequence[] lines = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
            if (lines != null && lines.length > 0) {
                if (allLines) {
                    StringBuilder sb = new StringBuilder();
                    for (CharSequence line : lines) {
                        if (line == null) continue;
                        if (sb.length() > 0) sb.append('\n');
                        sb.append(line);
                    }
                    text = sb.toString();
                } else {
                    text = asString(lines[lines.length - 1]);
                }
            }
        }
        if (TextUtils.isEmpty(text)) {
            text = asString(extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        if (TextUtils.isEmpty(text) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Parcelable[] messages = extras.getParcelableArray(Notification.EXTRA_MESSAGES);
            List<Notification.MessagingStyle.Message> list = MessageUtils.toMessages(messages);
            if (!list.isEmpty()) {
                text = asString(list.get(list.size() - 1).getText());
            }
        }
        if (TextUtils.isEmpty(text) && notification.tickerText != null) {
            text = notification.tickerText.toString();
        }

        String subText = asString(extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT));
        if (TextUtils.isEmpty(subText)) {
            subText = asString(extras.getCharSequence(Notification.EXTRA_SUB_TEXT));
        }
        if (rule != null && rule.isHideNotificationSummaryText_v2()) {
            subText = "";
        }

        return new String[]{title, text, subText, isGroupSummary(sbn) ? "1" : "0"};
    }

    /**
     * How much text a notification post carries: its count of non-blank characters. The cache
     * keeps the highest score of a burst of posts.
     */
    public static int scoreText(String text) {
        if (text == null) {
            return 0;
        }
        int score = 0;
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                score++;
            }
        }
        return score;
    }

    public static boolean isGroupSummary(StatusBarNotification sbn) {
        return sbn != null && sbn.getNotification() != null
                && (sbn.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) != 0;
    }

    /** The newest message of a messaging notification; fallback when it carries none. */
    public static String getMessageText(StatusBarNotification sbn, String fallback) {
        Notification.MessagingStyle.Message last = newestMessage(sbn);
        if (last == null || TextUtils.isEmpty(last.getText())) {
            return fallback;
        }
        return last.getText().toString();
    }

    /**
     * Whether the newest message was written by the phone's user: it has no sender, or the
     * sender is the conversation's own display name.
     */
    public static boolean isFromMe(StatusBarNotification sbn) {
        Notification.MessagingStyle.Message last = newestMessage(sbn);
        if (last == null) {
            return false;
        }
        CharSequence sender = last.getSender();
        if (sender == null) {
            return true;
        }
        CharSequence self = CommonHelper.getNotificationExtras(sbn.getNotification()).getCharSequence(Notification.EXTRA_SELF_DISPLAY_NAME);
        return self != null && TextUtils.equals(self, sender);
    }

    private static Notification.MessagingStyle.Message newestMessage(StatusBarNotification sbn) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || sbn == null || sbn.getNotification() == null) {
            return null;
        }
        Parcelable[] messages = CommonHelper.getNotificationExtras(sbn.getNotification()).getParcelableArray(Notification.EXTRA_MESSAGES);
        List<Notification.MessagingStyle.Message> list = MessageUtils.toMessages(messages);
        Notification.MessagingStyle.Message newest = null;
        for (Notification.MessagingStyle.Message message : list) {
            if (newest == null || message.getTimestamp() >= newest.getTimestamp()) {
                newest = message;
            }
        }
        return newest;
    }

    private static String asString(CharSequence value) {
        return value == null ? "" : value.toString();
    }
}
