/*
 * Maps a button index to a destination: 1 starts the settings screen, while 0 and every other
 * index open a help page. openHelpPage builds the in-app browser intent with the help title, a
 * mode value of 2, an orientation value of 1 and the page address.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;
import com.mc.miband1.ui.button.ButtonMiBand2HelpActivity;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * Buttons of the button help screen: 0 the automation tutorial page, 1 the settings screen, 2 the
 * band button help page. The pages open in the in-app browser, in the system language.
 */
public final class HelpButtonClickListener implements View.OnClickListener {
    public final ButtonMiBand2HelpActivity activity;
    public final int button;

    public HelpButtonClickListener(ButtonMiBand2HelpActivity activity, int button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        switch (button) {
            case 0:
                openHelpPage("https://help.example/help/miband2_button_tasker.php?lang=");
                return;
            case 1:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                return;
            // Any index other than 0 and 1 lands here, so 2 needs no case of its own.
            default:
                openHelpPage("https://help.example/help/miband2_button.php?lang=");
        }
    }

    private void openHelpPage(String page) {
        Intent intent = new Intent(activity, WebBrowserActivity.class);
        intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", activity.getString(R.string.help));
        intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
        intent.putExtra("orientation", 1);
        // The page address ends in an open lang query, so the system language code completes it;
        // language de gives an address ending lang=de.
        intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", page + CommonHelper.getSystemLanguage());
        activity.startActivity(intent);
    }
}
