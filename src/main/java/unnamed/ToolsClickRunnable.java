/*
 * Performs one tool-screen action on a ToolsFragment when run, chosen by the action number given
 * at construction. Actions 0 to 2 open band settings, start the pairing action or open firmware
 * update; any other number handles the stopwatch. Every case exits through the labelled block, and
 * nothing follows the switch.
 */
package unnamed;
import kotlin.jvm.functions.Function0;

import android.content.Intent;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.BandSettingsActivity;
import com.mc.miband1.ui.tools.StopWatchActivity;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;

public final class ToolsClickRunnable implements Runnable {
    public final int action;
    public final ToolsFragment host;

    public ToolsClickRunnable(final ToolsFragment host, final int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void run() {
        final int action = this.action;
        final ToolsFragment host = this.host;
        done: {
            switch (action) {
                default: {
                    Analytics.logClick(R.id.relativeStopWatch, host.getContext());
                    // When the stopwatch state equals StopWatchHelper.encode(59), the host's
                    // listener is invoked if it is set, and nothing happens if it is null; in any
                    // other state StopWatchActivity opens.
                    if (new StopWatchHelper().getState(host.getContext()) == StopWatchHelper.encode(59)) {
                        final Function0 listener = host.listener;
                        if (listener != null) {
                            listener.invoke();
                            break done;
                        }
                        break done;
                    }
                    else {
                        host.startActivity(new Intent(host.getContext(), StopWatchActivity.class));
                        break done;
                    }
                }
                case 2: {
                    Analytics.logClick(R.id.relativeFirmwareUpdate, host.getContext());
                    host.startActivity(new Intent(host.getContext(), UpdateFirmwareActivity.class));
                    break;
                }
                case 1: {
                    Analytics.logClick(R.id.relativePairBtDevice, host.getContext());
                    // The internal action is sent only when showLimitationWarning returns false.
                    if (!FirmwareLimitUtils.showLimitationWarning(host.getContext())) {
                        CommonHelper.sendInternalAction(host.getContext(), "");
                        break;
                    }
                    break;
                }
                case 0: {
                    // The warning is checked only when band settings are limited, so unlimited
                    // users go straight to the activity, which receives fromTools set to true.
                    // Unlike the other actions, this one logs no click.
                    if (!UserPreferences.getInstance(host.getContext()).isBandSettingsLimited() || !FirmwareLimitUtils.showLimitationWarning(host.getContext())) {
                        final Intent intent = new Intent(host.getContext(), BandSettingsActivity.class);
                        intent.putExtra("fromTools", true);
                        host.startActivity(intent);
                        break;
                    }
                    break;
                }
            }
        }
    }
}
