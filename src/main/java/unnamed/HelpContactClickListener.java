package unnamed;

import android.content.Intent;
import android.view.View;

import com.mc.miband1.ui.help.HelpContactUsActivity;
import com.mc.miband1.ui.help.HelpPairingActivity;

/**
 * The buttons of the contact-us screen: 0 writes to support, 1 known bugs and 2 slow app open
 * their help pages, 3 opens the pairing help, 4 to 7 open the Telegram channel, Discord, YouTube
 * channel and forum pages. The page addresses are hidden strings.
 */
public final class HelpContactClickListener implements View.OnClickListener {
    public final HelpContactUsActivity activity;
    public final int kind;

    public HelpContactClickListener(HelpContactUsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        HelpContactUsActivity activity = this.activity;
        switch (kind) {
            case 0:
                CommonHelper.sendSupportEmail(activity, "");
                return;
            case 1:
            case 2:
                CommonHelper.openLink(activity, AppConstants.getWebBaseUrl() + CommonHelper.decode("")
                        + "?lang=" + CommonHelper.getSystemLanguage());
                return;
            case 3:
                activity.startActivity(new Intent(activity, HelpPairingActivity.class));
                return;
            default:
                CommonHelper.openLink(activity, CommonHelper.decode(""));
                return;
        }
    }
}
