/*
 * Turns phone-state broadcasts into call events for the CallManager singleton, which holds the
 * current CallState, the call start time, the pending task and the sound flags. Incoming, answered
 * and ended calls each log an entry through logCall. Before logging, answered and ended take and
 * clear the pending state, reset the start time and cancel the pending task. When the phone goes
 * idle during a call, the manager's call is cleared instead. Any pending state is handed to a
 * delayed task, and restoreSoundState runs when the ringer or DND flag is set.
 */
package com.mc.miband1.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.mc.miband1.model.UserPreferences;

import java.util.Date;

import unnamed.CallState;
import unnamed.CallManager;
import unnamed.Constants;
import unnamed.PhoneCallReceiver;
import unnamed.TaskRunnable;

/**
 * Every callback except onCallIdle returns early when the incoming call rule is disabled.
 */
public class CallReceiver extends PhoneCallReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // While the service's phone-state listeners run they report the phone's calls, so each is
        // sent once; calls handed over directly (the automation actions) still go through.
        if (!CallManager.getInstance(context).phoneListeners.isEmpty()) {
            return;
        }
        super.onReceive(context, intent);
    }

    @Override
    public final void onIncomingCall(Context ctx, String number, Date start) {
        UserPreferences instance = UserPreferences.getInstance(ctx);
        if (instance != null && instance.getAppCallIncoming().isDisabled()) {
            return;
        }
        CallManager callerIdManager = CallManager.getInstance(ctx);
        // Marks the call as ringing and not yet answered. logCall gets the current state without
        // clearing it, so a later answer, end or idle can still use it.
        CallManager.incomingRinging = true;
        CallManager.incomingAnswered = false;
        callerIdManager.logCall(1, number, start, 0, false, callerIdManager.currentState.get());
    }

    @Override
    public final void onCallAnswered(Context ctx, String number, Date start) {
        UserPreferences instance = UserPreferences.getInstance(ctx);
        if (instance != null && instance.getAppCallIncoming().isDisabled()) {
            return;
        }
        CallManager callerIdManager = CallManager.getInstance(ctx);
        // getAndSet(null) takes the state and clears it in one atomic step, so answered and ended
        // handling cannot both claim the same state.
        CallState pendingCall = callerIdManager.currentState.getAndSet(null);
        callerIdManager.callStartTimeMs = 0L;
        callerIdManager.cancelPendingTask();
        callerIdManager.logCall(0, number, start, 0, true, pendingCall);
    }

    @Override
    public final void onCallEnded(Context ctx, String number, Date start) {
        UserPreferences instance = UserPreferences.getInstance(ctx);
        if (instance != null && instance.getAppCallIncoming().isDisabled()) {
            return;
        }
        CallManager callerIdManager = CallManager.getInstance(ctx);
        CallState pendingCall = callerIdManager.currentState.getAndSet(null);
        callerIdManager.callStartTimeMs = 0L;
        callerIdManager.cancelPendingTask();
        callerIdManager.logCall(2, number, start, 0, false, pendingCall);
    }

    @Override
    public final void onCallIdle(Context ctx) {
        CallManager callerIdManager = CallManager.getInstance(ctx);
        // When CallManager reports no call in progress, there is nothing to clear, schedule or
        // restore.
        if (!callerIdManager.isCallInProgress()) {
            return;
        }
        UserPreferences instance = UserPreferences.getInstance(ctx);
        if (instance != null) {
            String tag = Constants.TAG;
        }

        // The state is read before clearCall so it can still reach the delayed task. That task
        // runs on the main looper 2000 ms later and is stored in the manager's pendingRunnable
        // field.
        CallState pendingCall = callerIdManager.currentState.get();
        callerIdManager.clearCall();
        callerIdManager.callStartTimeMs = 0L;
        if (pendingCall != null) {
            callerIdManager.pendingRunnable = new TaskRunnable(10, callerIdManager, pendingCall);
            (new Handler(callerIdManager.context.getMainLooper())).postDelayed(callerIdManager.pendingRunnable, 2000L);
        }

        // ringerSilenced is cleared before the restore, so a pending restore runs once. dndChanged
        // is left set.
        if (callerIdManager.ringerSilenced || callerIdManager.dndChanged) {
            callerIdManager.ringerSilenced = false;
            callerIdManager.restoreSoundState(ctx);
        }
    }
}
