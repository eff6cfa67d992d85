/*
 * Closes the incoming-call settings screen with a result: mode 0 returns code 10085, any other
 * mode 10060, each with an intent built from the same code string, and then finishes the activity.
 */
package unnamed;

import android.view.View;

import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsPaceActivity;

public final class ResultClickListener implements View.OnClickListener {
    public final AppIncomingCallSettingsPaceActivity activity;
    public final int mode;

    public ResultClickListener(AppIncomingCallSettingsPaceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override 
    public final void onClick(View view) {
        
        switch (this.mode) {
            case 0:
                activity.setResult(10085, CommonHelper.newIntent("10085"));
                activity.finish();
                return;
            default:
                activity.setResult(10060, CommonHelper.newIntent("10060"));
                activity.finish();
                return;
        }
    }
}
