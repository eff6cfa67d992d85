/*
 * Runs one of two actions on a StepsActivity picked by actionId: 0 opens an input dialog for the
 * activity's page fragment, and any other id refreshes the activity's UI.
 */
package unnamed;

import com.mc.miband1.ui.main10.health.StepsActivity;

public final class ActivityRunnable2 implements Runnable {
    public final int actionId;
    public final StepsActivity activity;

    public ActivityRunnable2(StepsActivity stepsActivity, int i) {
        this.actionId = i;
        this.activity = stepsActivity;
    }

    @Override
    public final void run() {
        int i = this.actionId;
        ActivityRefHolder activityRefHolder = this.activity;
        switch (i) {
            case 0:
                // The page fragment must be a SettingsOwner here, or this cast throws a
                // ClassCastException.
                SettingsOwner settingsOwner = (SettingsOwner) activityRefHolder.pageFragment;
                new InputHostView(settingsOwner.getContext(), new SettingsCallback(settingsOwner)).create().show();
                break;
            default:
                activityRefHolder.refreshUi();
                break;
        }
    }
}
