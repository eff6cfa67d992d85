package unnamed;

import android.widget.CompoundButton;

import com.mc.miband1.model.UserPreferences;

/**
 * A switch of the Alexa screen changed; the kind picks the setting it stores: 0 forwards the
 * speech (stored as its "disable" opposite, and the notification section follows it), 1 keeps
 * Alexa working in the background, 2 plays the speech.
 */
public final class SwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final AlexaFragment fragment;
    public final int kind;

    public SwitchListener(AlexaFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UserPreferences preferences = UserPreferences.getInstance(fragment.getContext());
        if (preferences == null) {
            return;
        }
        switch (kind) {
            case 0:
                preferences.setAlexaForwardSpeechDisable(!isChecked);
                preferences.savePreferences(fragment.getContext());
                fragment.updateNotificationVisibility(fragment.rootView);
                return;
            case 1:
                preferences.setAlexaBackground(isChecked);
                preferences.savePreferences(fragment.getContext());
                return;
            case 2:
                preferences.setAlexaPlaySpeech(isChecked);
                preferences.savePreferences(fragment.getContext());
                return;
            default:
                // No other kind is created.
                return;
        }
    }
}
