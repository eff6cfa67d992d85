/*
 * Runs on demand to carry out the call action chosen for a band button press. It reads
 * UserPreferences on each run. By the ignore mode it rejects the call (with a false or true flag),
 * answers it, or does nothing. For any other ignore mode it falls back to the hangup mode, which
 * either fires a Tasker event or silences the ringer through CallManager.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.core.util.Supplier;

import com.joaomgcd.taskerpluginlibrary.extensions.PublicKt;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.receiver.FireReceiver;
import com.mc.miband1.ui.assistant.tasker.ActivityButtonRejectCallEvent;
import com.mc.miband1.ui.assistant.tasker.TaskerActions;

public final class CallActionRunner implements Runnable {
    public final BandDataHandler handler;

    public CallActionRunner(BandDataHandler handler) {
        this.handler = handler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final BandDataHandler bandDataHandler = this.handler;
        final BLEManager bleManager = bandDataHandler.bleManager;
        // Fetched on every run, so a preference changed after construction applies to the next
        // button press.
        final UserPreferences instance = UserPreferences.getInstance(bleManager.context);
        final UserPreferences userPreferences = instance;
        if (userPreferences.getButtonCallIgnoreMode() == 1) {
            CallManager.getInstance(bleManager.context).rejectCall(bleManager.context, false);
        }
        else if (userPreferences.getButtonCallIgnoreMode() == 5) {
            CallManager.getInstance(bleManager.context).rejectCall(bleManager.context, true);
        }
        else if (userPreferences.getButtonCallIgnoreMode() == 3) {
            CallManager.getInstance(bleManager.context).answerCall(bleManager.context, false);
        }
        else if (userPreferences.getButtonCallIgnoreMode() != 4) {
            // Hangup mode 6 broadcasts an intent whose action is the text of TaskerAction(12). It
            // asks Tasker to query ActivityButtonRejectCallEvent only when integration is enabled.
            if (userPreferences.getButtonCallHangupMode() == 6) {
                final Context context = bleManager.context;
                final Supplier supplier = AppConstants.supplier;
                String s = new TaskerAction(12).toString();
                FireReceiver.dispatch(context, new Intent(s));
                final Context context2 = bleManager.context;
                if (TaskerActions.Companion.isIntegrationEnabled(context2)) {
                    PublicKt.requestQuery(ActivityButtonRejectCallEvent.class, context2, null);
                }
            }
            else {
                CallManager.getInstance(bleManager.context).silenceRinger(bleManager.context);
            }
        }
    }
}
