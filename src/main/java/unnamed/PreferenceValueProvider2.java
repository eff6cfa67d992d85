/*
 * Returns one integer sleep setting, chosen by the type code, each time size() is called, read
 * through the fragment's current context.
 */
package unnamed;

import com.mc.miband1.model.UserPreferences;

public final class PreferenceValueProvider2 extends MeasuredItem {
    public final int type;
    public final SleepFragment fragment;

    public PreferenceValueProvider2(SleepFragment sleepFragment, int type) {
        this.type = type;
        this.fragment = sleepFragment;
    }

    @Override // unnamed.MeasuredItem
    public final int size() {
        switch (this.type) {
            case 0:
                return SleepAnalysis.getSleepGoal(this.fragment.getContext());
            case 1:
                return UserPreferences.getInstance(this.fragment.getContext()).getSleepParserLevel();
            case 2:
                // The calculation hour is converted to seconds, e.g. 4 becomes 14400.
                return UserPreferences.getInstance(this.fragment.getContext()).getSleepParserCalcHour() * 3600;
            // Any type other than 0–2 returns the parser version.
            default:
                return UserPreferences.getInstance(this.fragment.getContext()).getSleepParserVersion();
        }
    }
}
