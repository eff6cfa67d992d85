/*
 * Supplies a goal value from UserPreferences, looked up through the owner fragment's context, and
 * the constructor's mode chooses which goal.
 */
package unnamed;

import com.mc.miband1.model.UserPreferences;

public final class HeartThresholdProvider extends MeasuredItem {

    public final int mode;
    public final SettingsOwner owner;

    public HeartThresholdProvider(SettingsOwner owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final int size() {
        int mode = this.mode;

        androidx.fragment.app.Fragment owner = this.owner;

        // Mode 0 returns the active steps goal, and any other mode returns the intensive steps
        // goal.
        switch (mode) {
            case 0:
                return UserPreferences.getInstance(owner.getContext()).getStepsActiveGoal();

            default:
                return UserPreferences.getInstance(owner.getContext()).getStepsIntensiveGoal();
        }
    }

}
