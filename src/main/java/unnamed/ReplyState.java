package unnamed;

import android.content.Context;

import com.mc.miband1.model.QuickReply;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick reply in progress for one notification: the app it came from and the replies the AI
 * has written for it so far.
 */
public class ReplyState {

    /** Package of the app whose notification is being answered. */
    public String packageName;

    /** Replies written by the AI, oldest first; null until the first one arrives. */
    public ArrayList pendingReplies;

    /** The conversation text the AI replies are written for. */
    public String conversation;

    /** How many AI replies were requested for this state; each request takes the next number. */
    public int requestCount;

    /** When a reply was last offered from this state, in ms; starts at creation. */
    public long lastUsed = System.currentTimeMillis();

    /** When the last AI reply arrived, in ms. */
    public long lastReplyTime;

    /** The notification's reply action, whose remote inputs take the text; null when it offers none. */
    public android.app.Notification.Action replyAction;

    /**
     * Answers the notification: each remote input of the reply action gets the first text, then the
     * action fires. False when there is no reply action or sending fails.
     */
    public boolean sendReply(Context context, String[] texts) {
        if (replyAction == null || replyAction.getRemoteInputs() == null || texts == null || texts.length == 0) {
            return false;
        }
        android.content.Intent intent = new android.content.Intent();
        android.os.Bundle results = new android.os.Bundle();
        for (android.app.RemoteInput input : replyAction.getRemoteInputs()) {
            results.putCharSequence(input.getResultKey(), texts[0]);
        }
        android.app.RemoteInput.addResultsToIntent(replyAction.getRemoteInputs(), intent, results);
        try {
            replyAction.actionIntent.send(context, 0, intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /** Expired once the quick reply timeout has passed since a reply was last offered. */
    public boolean isExpired(Context context) {
        long timeout = UserPreferences.getInstance(context).getButtonMusicQuickReplyTimeout() * 1000L;
        return System.currentTimeMillis() - lastUsed > timeout;
    }

    /**
     * The replies to offer, in order: the given configured replies (may be null), then the AI
     * replies.
     */
    public List<String> getReplies(List<QuickReply> configured) {
        ArrayList<String> replies = new ArrayList<>();
        if (configured != null) {
            for (QuickReply reply : configured) {
                replies.add(reply.getTitle());
            }
        }
        if (pendingReplies != null) {
            for (Object reply : pendingReplies) {
                replies.add((String) reply);
            }
        }
        return replies;
    }
}
