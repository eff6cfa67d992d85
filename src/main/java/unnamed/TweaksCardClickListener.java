/*
 * A click builds one explicit intent for the card's screen and starts it through the fragment's
 * own startActivity, so no result comes back to the fragment. The only extra is the settings
 * category that card 7 adds.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mc.miband1.ui.assistant.HomeAssistantActivity;
import com.mc.miband1.ui.button.AlexaRoutineActivity;
import com.mc.miband1.ui.gfit.GoogleFitActivity;
import com.mc.miband1.ui.health.HealthConnectActivity;
import com.mc.miband1.ui.main10.notif.AlexaActivity;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.sleeping.sleepasandroid.SleepAsAndroidSettingsActivity;
import com.mc.miband1.ui.tools.TaskerSettingsActivity;
import com.mc.miband1.ui.tools.TriggersActivity;

/**
 * The cards of the tweaks page that open a screen: 0 the Alexa app's band buttons, 1 Home
 * Assistant, 2 Tasker, 3 custom triggers, 4 Sleep as Android, 5 Google Fit, 6 Health Connect,
 * 7 data export (the data settings), 8 Alexa.
 */
public final class TweaksCardClickListener implements View.OnClickListener {
    public final TweaksFragment fragment;
    public final int card;

    public TweaksCardClickListener(TweaksFragment fragment, int card) {
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        // getContext is null while the fragment is detached from its activity; the click is
        // dropped there, since no intent can be built and starting an activity from a detached
        // fragment throws IllegalStateException.
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        // Every branch of the switch, including default, assigns the intent, so it is always set
        // when startActivity runs.
        Intent intent;
        // Cards 0 to 7 are matched one by one; 8 and any other value reach default and open
        // AlexaActivity.
        switch (card) {
            case 0:
                intent = new Intent(context, AlexaRoutineActivity.class);
                break;
            case 1:
                intent = new Intent(context, HomeAssistantActivity.class);
                break;
            case 2:
                intent = new Intent(context, TaskerSettingsActivity.class);
                break;
            case 3:
                intent = new Intent(context, TriggersActivity.class);
                break;
            case 4:
                intent = new Intent(context, SleepAsAndroidSettingsActivity.class);
                break;
            case 5:
                intent = new Intent(context, GoogleFitActivity.class);
                break;
            case 6:
                intent = new Intent(context, HealthConnectActivity.class);
                break;
            case 7:
                intent = new Intent(context, SettingsActivity.class);
                // The extra tells SettingsActivity which category to show, here "data", which is
                // how card 7 becomes the data export entry.
                intent.putExtra("com.mc.miband1.settings.CATEGORY", "data");
                break;
            default:
                intent = new Intent(context, AlexaActivity.class);
                break;
        }
        fragment.startActivity(intent);
    }
}
