/*
 * Runs one of several actions on an LSActivity chosen by the action code. Codes 0 and 1 simulate
 * taps on two buttons and code 2 refreshes the views. Any other code checks whether a well-known
 * host name resolves and reports the result back on the UI thread.
 */
package unnamed;

import com.mc.miband1.R;
import com.mc.miband1.ui.ls.LSActivity;

import java.net.InetAddress;
import java.nio.charset.Charset;

public final class LsActivityTask implements Runnable {
    public final int action;
    public final LSActivity activity;

    public LsActivityTask(LSActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int action = this.action;
        LSActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.findViewById(R.id.buttonCheckPRO).performClick();
                return;
            case 1:
                activity.findViewById(R.id.buttonCheckAddons2023).performClick();
                return;
            case 2:
                int state = LSActivity.state;
                activity.refreshViews();
                return;
            default:
                Charset charset = CommonHelper.defaultCharset;
                boolean reachable = false;
                try {
                    InetAddress inetAddress = InetAddress.getByName("google.com");
                    // An InetAddress is never equal to a String, so reachable is set whenever the
                    // lookup returns without throwing.
                    if (!inetAddress.equals("")) {
                        reachable = true;
                    }
                }
                catch (Exception exception) {
                    // host could not be resolved, so the network is treated as unreachable
                }
                // Posting is skipped once the activity is destroyed, since the lookup may finish
                // after the screen has closed.
                if (!activity.isDestroyed()) {
                    activity.runOnUiThread(new TaskRunnable3(this, reachable, 6));
                }
        }
    }
}
