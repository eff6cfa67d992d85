package unnamed;

import android.widget.TextView;

import com.google.android.material.slider.Slider;
import com.mc.miband1.R;
import com.mc.miband1.ui.button.QuickReplyAiSettingsActivity;

/**
 * Keeps the AI temperature of the edited settings in step with the slider and shows its label.
 */
public final class TemperatureChangeListener implements Slider.OnChangeListener {
    public final QuickReplyAiSettingsActivity activity;

    public TemperatureChangeListener(QuickReplyAiSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        activity.settings.setTemperature(value);
        ((TextView) activity.findViewById(R.id.textViewTemperatureValue)).setText(activity.getTemperatureLabel(value));
    }
}
