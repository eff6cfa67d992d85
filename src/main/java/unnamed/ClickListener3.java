package unnamed;

import android.content.Intent;
import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

/**
 * Clicks of the Alexa screen (AlexaFragment). The legacy login buttons switch the stored login
 * profile through ActionRunnable3 (17 stores profile 1, the old login; 16 stores profile 2, the
 * new one), which then refreshes the login rows.
 */
public final class ClickListener3 implements View.OnClickListener {
    public final AlexaFragment fragment;
    public final int action;

    public ClickListener3(AlexaFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 7:
                new ActionRunnable3(this, 17).run();
                return;
            case 8:
                new ActionRunnable3(this, 16).run();
                return;
            case 1: {
                // The remove row, shown while the Alexa app is in the notified apps: takes it out.
                UserPreferences prefs = UserPreferences.getInstance(this.fragment.getContext());
                prefs.removeAppToNotify(prefs.getAppToNotify(AppConstants.alexaPackageName));
                prefs.savePreferences(this.fragment.getContext());
                this.fragment.updateNotificationVisibility(this.fragment.rootView);
                return;
            }
            case 2:
            case 3: {
                // The Alexa app's own notification (2, result 10104) or a new custom one (3, result
                // 10105) in the rule editor; onActivityResult saves and lists them.
                UserPreferences prefs = UserPreferences.getInstance(this.fragment.getContext());
                NotificationRule rule = this.action == 2 ? prefs.getAlexaAppNotification() : new NotificationRule(AppConstants.alexaPackageName);
                Intent intent = BaseActivity3.createAppEditIntent(this.fragment.getContext(), prefs);
                intent.putExtra("app", prefs.putTransientObject(rule));
                if (this.action == 3) {
                    // The editor adds the new rule to the custom list when it is saved.
                    intent.putExtra("isNew", true);
                    intent.putExtra("appAlexaCustom", true);
                }
                this.fragment.startActivityForResult(intent, this.action == 2 ? 10104 : 10105);
                return;
            }
            default: {
                // The help buttons and rows (0, 4, 5, 6, 9, 10) open the help site, as the
                // notifications page's help rows do (each page's own path is hidden).
                Intent help = new Intent(this.fragment.getContext(), WebBrowserActivity.class);
                help.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", this.fragment.getString(R.string.help));
                help.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                help.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", AppConstants.getSdkBaseString());
                this.fragment.startActivity(help);
                return;
            }
        }
    }
}
