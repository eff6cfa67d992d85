package unnamed;

import android.content.Context;

import com.mc.miband1.R;
import com.mc.miband1.model2.HeartMonitorData;

import java.util.ArrayList;

/**
 * A value callback told apart by kind.
 * Kind 2: the reply text generated for a quick reply request (QuickActionCycler, with its
 * ReplyState and context) arrived: it joins the state's replies and the reply notification is
 * refreshed; without a text the failure is shown instead.
 * Kind 20: a heart rate entered by hand (the value, at the time given) is stored as one heart
 * monitor reading.
 */
public final class IndexedCallback extends BroadcastCallback implements LongCallback {
    public final int kind;
    public final Object owner;
    public final Object state;
    public final Object context;

    public IndexedCallback(int kind) {
        this(kind, null, null, null);
    }

    public IndexedCallback(int kind, Object owner, Object state, Object context) {
        this.kind = kind;
        this.owner = owner;
        this.state = state;
        this.context = context;
    }

    @Override
    public final void onValue(int m, long value) {
        if (this.kind == 20) {
            DatabaseManager.getInstance().save(new HeartMonitorData(value, m));
        }
    }

    @Override
    public final void onResult(Object data, Object success) {
        if (this.kind != 2) {
            return;
        }
        QuickActionCycler cycler = (QuickActionCycler) this.owner;
        ReplyState replyState = (ReplyState) this.state;
        Context context = (Context) this.context;
        if (success instanceof String) {
            if (replyState.pendingReplies == null) {
                replyState.pendingReplies = new ArrayList();
            }
            replyState.pendingReplies.add(success);
            replyState.lastReplyTime = System.currentTimeMillis();
            cycler.updateNotification(context);
        } else {
            cycler.showNotification(context, context.getString(R.string.quick_reply_ai), context.getString(R.string.failed));
        }
    }
}
