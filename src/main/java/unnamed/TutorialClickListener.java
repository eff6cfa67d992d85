/*
 * Button 0 hands a URI built from ConstantStrings(2) to whichever app handles ACTION_VIEW, and
 * every other button value builds an explicit intent for WebBrowserActivity carrying a title, two
 * numeric extras and a page address that ends with the system language.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;
import com.mc.miband1.ui.button.ButtonMiBand3HelpActivity;

/**
 * Buttons of the band 3 button help screen: 0 opens the tutorial video in an outside app, 1 the
 * band button help page in the in-app browser.
 */
public final class TutorialClickListener implements View.OnClickListener {
    public final ButtonMiBand3HelpActivity activity;
    public final int button;

    public TutorialClickListener(ButtonMiBand3HelpActivity activity, int button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // Only 0 is matched, so 1 and any unknown value fall through to default and open the
        // browser page.
        switch (button) {
            case 0:
                try {
                    // The same video the screen plays.
                    Uri video = Uri.parse(new ConstantStrings(2).toString());
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, video));
                } catch (Exception e) {
                    // startActivity throws ActivityNotFoundException when no installed app can
                    // view the URI; catching it logs the trace and leaves the click without effect
                    // instead of crashing the screen.
                    e.printStackTrace();
                }
                return;
            default: {
                Intent intent = new Intent(activity, WebBrowserActivity.class);
                intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", activity.getString(R.string.help));
                intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                intent.putExtra("orientation", 1);
                // The system language goes in as the lang query value, so the help page follows
                // the device language.
                intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", "https://help.example/help/miband2_button.php?lang=" + CommonHelper.getSystemLanguage());
                activity.startActivity(intent);
            }
        }
    }
}
