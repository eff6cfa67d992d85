package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.Date;

/**
 * Listens to the call state of one SIM slot and turns its changes into CallManager call events, the
 * way the phone state broadcasts are turned into them: ringing is an incoming call (event 1),
 * off-hook after ringing an answer (event 0), idle after ringing or off-hook the end of the call
 * (event 2). The slot index goes with each event.
 */
public final class PhoneStateCallback extends PhoneStateListener {
    public final CallManager manager;
    public final int simIndex;
    public final String simName;
    private int lastState = TelephonyManager.CALL_STATE_IDLE;
    /** The caller's number as last reported; later states of the same call may report none. */
    private String savedNumber;

    public PhoneStateCallback(CallManager manager, int simIndex, String simName) {
        this.manager = manager;
        this.simIndex = simIndex;
        this.simName = simName;
    }

    @Override
    public final void onCallStateChanged(int state, String phoneNumber) {
        Date now = new Date();
        if (phoneNumber != null && !phoneNumber.isEmpty()) {
            savedNumber = phoneNumber;
        }
        phoneNumber = savedNumber;
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                if (lastState != TelephonyManager.CALL_STATE_RINGING) {
                    CallManager.incomingRinging = true;
                    CallManager.incomingAnswered = false;
                    manager.logCall(1, phoneNumber, now, simIndex, false, manager.acquireRingState());
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                    manager.logCall(0, phoneNumber, now, simIndex, true, manager.currentState.get());
                }
                break;
            default:
                if (lastState != TelephonyManager.CALL_STATE_IDLE) {
                    manager.logCall(2, phoneNumber, now, simIndex, false, manager.currentState.get());
                }
                savedNumber = null;
                break;
        }
        lastState = state;
    }
}
