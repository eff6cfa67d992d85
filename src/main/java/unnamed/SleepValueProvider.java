package unnamed;

import com.mc.miband1.model.UserPreferences;

/**
 * Current value of a sleep settings row (SleepFragment): 0 the sleep goal in minutes, 1 the sleep
 * parser version, 2 the hour the sleep is calculated at, 3 the parser level.
 */
public final class SleepValueProvider extends IntGetter {
    public final SleepFragment fragment;
    public final int kind;

    public SleepValueProvider(SleepFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final int getValue() {
        UserPreferences prefs = UserPreferences.getInstance(this.fragment.getContext());
        switch (this.kind) {
            case 0:
                return SleepAnalysis.getSleepGoal(this.fragment.getContext());
            case 1:
                return prefs.getSleepParserVersion();
            case 2:
                return prefs.getSleepParserCalcHour();
            default:
                return prefs.getSleepParseLevel();
        }
    }
}
