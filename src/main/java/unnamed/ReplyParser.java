package unnamed;

import android.app.Notification;
import android.app.RemoteInput;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

/**
 * Reads the quick reply state out of a posted notification: the action that takes a typed answer
 * (one with remote inputs) and the conversation text the answer is written for.
 */
public final class ReplyParser {
    private ReplyParser() {
    }

    /**
     * Null when the notification offers no action that takes text.
     */
    public static ReplyState parse(Context context, StatusBarNotification sbn, String title, String text) {
        if (sbn == null || sbn.getNotification() == null) {
            return null;
        }
        Notification.Action replyAction = findReplyAction(sbn.getNotification().actions);
        if (replyAction == null) {
            // Apps that keep their reply action for watches put it in the wearable extender only.
            replyAction = findReplyAction(new Notification.WearableExtender(sbn.getNotification()).getActions()
                    .toArray(new Notification.Action[0]));
        }
        if (replyAction == null) {
            return null;
        }
        ReplyState state = new ReplyState();
        state.packageName = sbn.getPackageName();
        state.replyAction = replyAction;
        if (TextUtils.isEmpty(title)) {
            state.conversation = text == null ? "" : text;
        } else {
            state.conversation = TextUtils.isEmpty(text) ? title : title + ": " + text;
        }
        return state;
    }

    private static Notification.Action findReplyAction(Notification.Action[] actions) {
        if (actions == null) {
            return null;
        }
        for (Notification.Action action : actions) {
            RemoteInput[] inputs = action.getRemoteInputs();
            if (inputs == null) {
                continue;
            }
            for (RemoteInput input : inputs) {
                if (input.getAllowFreeFormInput()) {
                    return action;
                }
            }
        }
        return null;
    }
}
