/*
 * Click handler for the sleep mode panel, where the mode picks the action. Mode 0 saves
 * hideSleepChangeModeSuggestion as true and hides the suggestion container with visibility 8
 * (View.GONE). Mode 1 opens the sleep dialog with panel task 0. Any other mode adds 15 minutes to
 * extraMinutes, so two clicks add 30, and then runs panel task 3 on a new thread.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.mc.miband1.R;

public final class SleepSuggestionClickListener implements View.OnClickListener {
    public final int mode;
    public final SleepModePanel panel;

    public SleepSuggestionClickListener(SleepModePanel sleepModePanel, int i) {
        this.mode = i;
        this.panel = sleepModePanel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Context context = this.panel.getContext();
                PreferenceStore.INSTANCE.getClass();
                PreferenceStore.putBoolean(context, "hideSleepChangeModeSuggestion", true);
                this.panel.rootView.findViewById(R.id.containerSleepChangeModeSuggestion).setVisibility(8);
                return;
            case 1:
                SleepDialogs.show(this.panel.getContext(), new SleepPanelTask(this.panel, 0));
                return;
            default:
                SleepModePanel sleepModePanel = this.panel;
                sleepModePanel.extraMinutes = sleepModePanel.extraMinutes + 15;
                new Thread(new SleepPanelTask(this.panel, 3)).start();
                return;
        }
    }
}
