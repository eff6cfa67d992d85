/*
 * Handles the three buttons of the sleep no-data dialog. Each click logs its button id, dismisses
 * the dialog if it is still showing, then acts. Action 0 asks the host to handle code 18 and
 * action 1 code 19. Any other value opens the help page in WebBrowserActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mc.miband1.R;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

public final class SleepNoDataClickListener implements View.OnClickListener {
    /**
     * 0 is re-sync and 1 is re-calculate; any other value means help, matching the button ids
     * logged in onClick.
     */
    public final int action;
    public final AlertDialog d;
    public final SleepNoDataDialog holder;

    public SleepNoDataClickListener(SleepNoDataDialog holder, AlertDialog alertDialog, int action) {
        this.action = action;
        this.d = alertDialog;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        AlertDialog d = this.d;
        SleepNoDataDialog holder = this.holder;
        switch (action) {
            case 0:
                {
                    HomeAdapter.BaseHolder baseHolder = holder.baseHolder;
                    int mode = HomeFragment.mode;
                    Analytics.logClick(R.id.buttonSleepNoDataReSync, baseHolder.getContext());
                    // The isShowing check skips dismiss when the dialog is already gone, and the
                    // host action still runs either way.
                    if (d.isShowing()) {
                        d.dismiss();
                    }
                    baseHolder.host.handleAction(18);
                    return;
                }
            case 1:
                {
                    HomeAdapter.BaseHolder baseHolder = holder.baseHolder;
                    int mode = HomeFragment.mode;
                    Analytics.logClick(R.id.buttonSleepNoDataReCalc, baseHolder.getContext());
                    if (d.isShowing()) {
                        d.dismiss();
                    }
                    baseHolder.host.handleAction(19);
                    return;
                }
            default:
                {
                    HomeAdapter.BaseHolder baseHolder = holder.baseHolder;
                    int mode = HomeFragment.mode;
                    Analytics.logClick(R.id.buttonSleepNoDataHelp, baseHolder.getContext());
                    if (d.isShowing()) {
                        d.dismiss();
                    }
                    // Starts the browser from the holder's context, passing the help title, the
                    // number 2 and a Base64-decoded value as extras.
                    Intent intent = new Intent(baseHolder.getContext(), WebBrowserActivity.class);
                    intent.putExtra("", baseHolder.getContext().getString(R.string.help));
                    intent.putExtra("", 2);
                    intent.putExtra("", CommonHelper.decodeBase64(""));
                    baseHolder.getContext().startActivity(intent);
                    return;
                }
        }
    }
}
