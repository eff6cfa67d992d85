/*
 * A base receiver that remembers the previous call state between broadcasts and calls one of four
 * abstract hooks on each transition; subclasses supply the hooks. The state sits in static fields
 * because one receiver instance need not outlive one broadcast, so every receiver in the process
 * shares it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.Date;

/**
 * Turns the phone state broadcasts into call events: ringing is an incoming call, off-hook after
 * ringing is an answer, idle after ringing or off-hook ends the call; every idle state is also
 * reported on its own.
 */
public abstract class PhoneCallReceiver extends BroadcastReceiver {
    private static String lastState = TelephonyManager.EXTRA_STATE_IDLE;
    private static Date callStart;
    private static String savedNumber;

    public abstract void onIncomingCall(Context ctx, String number, Date start);

    public abstract void onCallAnswered(Context ctx, String number, Date start);

    public abstract void onCallEnded(Context ctx, String number, Date start);

    public abstract void onCallIdle(Context ctx);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (state == null) {
            return;
        }
        // The number may come only in some of a call's broadcasts, so the last non-null one is
        // kept for the later hooks.
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        if (number != null) {
            savedNumber = number;
        }
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            // Repeated ringing broadcasts for one call fire onIncomingCall only once.
            if (!TelephonyManager.EXTRA_STATE_RINGING.equals(lastState)) {
                callStart = new Date();
                onIncomingCall(context, savedNumber, callStart);
            }
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(lastState)) {
                onCallAnswered(context, savedNumber, callStart);
            } else if (!TelephonyManager.EXTRA_STATE_OFFHOOK.equals(lastState)) {
                callStart = new Date();
            }
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            if (!TelephonyManager.EXTRA_STATE_IDLE.equals(lastState)) {
                onCallEnded(context, savedNumber, callStart);
            }
            onCallIdle(context);
            // Cleared so the next call does not inherit this call's number.
            savedNumber = null;
        }
        // Updated last so the checks above compare against the previous state.
        lastState = state;
    }
}
