package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.mc.miband1.model.CustomTrigger;
import com.mc.miband1.model.UserPreferences;

/**
 * The switch of a voice trigger row: turns the trigger on or off, saves it, and shows the row's
 * buttons that go with the new state.
 */
public final class TriggerSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final AlexaFragment fragment;
    public final CustomTrigger trigger;
    public final View row;

    public TriggerSwitchListener(int kind, AlexaFragment fragment, CustomTrigger trigger, View row) {
        this.kind = kind;
        this.fragment = fragment;
        this.trigger = trigger;
        this.row = row;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.trigger.setEnabled(isChecked);
        if (this.fragment.getContext() != null) {
            UserPreferences.getInstance(this.fragment.getContext()).savePreferences(this.fragment.getContext());
        }
        this.fragment.updateRecordButtons(this.row, this.trigger);
    }
}
