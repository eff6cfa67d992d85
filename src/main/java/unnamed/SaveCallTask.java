package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.mc.miband1.model.UserPreferences;

import java.text.DateFormat;
import java.util.Date;

/**
 * One phone call event that CallManager.logCall queued on its single-thread executor, so events are
 * handled in the order they came: 1 the phone rings (the incoming call goes to the band), 0 the
 * ringing call was answered, 2 the call ended (a missed call when it rang and was not answered, an
 * outgoing call when it did not ring). subId is the SIM slot the event came from.
 */
public final class SaveCallTask implements Runnable {
    public final CallManager manager;
    public final CallState state;
    public final int event;
    public final boolean answered;
    public final int subId;
    public final String number;
    public final Date timestamp;

    public SaveCallTask(CallManager manager, CallState state, int event, boolean answered, int subId,
                        String number, Date timestamp) {
        this.manager = manager;
        this.state = state;
        this.event = event;
        this.answered = answered;
        this.subId = subId;
        this.number = number;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        Context context = manager.context;
        switch (event) {
            case 1: {
                // A ring that a newer call state has already replaced is dropped.
                if (!manager.isCurrentState(state)) {
                    return;
                }
                long time = timestamp != null ? timestamp.getTime() : System.currentTimeMillis();
                String caller = number == null ? "" : number;
                // A contact's call rule is kept under the contact's name: the contact is looked up
                // first, as for a missed call, and a caller not in the contacts stays a number.
                ContactInfo2 contact = manager.lookupContact(caller,
                        UserPreferences.getInstance(context).getContactNameMode(),
                        state == null ? null : state.cancellationSignal);
                manager.saveCallRecord(context, contact != null ? contact.name : caller,
                        CommonHelper.formatTime(time, DateFormat.SHORT, context));
                return;
            }
            case 0:
                CallManager.incomingAnswered = answered;
                manager.onCallStart(context, state);
                return;
            case 2: {
                boolean rang = CallManager.incomingRinging;
                boolean wasAnswered = CallManager.incomingAnswered;
                CallManager.incomingRinging = false;
                CallManager.incomingAnswered = false;
                if (rang && !wasAnswered) {
                    // The contact lookup of a missed call runs under the ring's state, if any.
                    manager.handleMissedCall(context, subId, number, state);
                } else if (!rang && !TextUtils.isEmpty(number)) {
                    manager.handleOutgoingCall(context, number);
                }
                return;
            }
            default:
                return;
        }
    }
}
