package unnamed;

import android.content.Context;

import com.mc.miband1.model.UserPreferences;

/**
 * A value picked in a sleep settings chooser (SleepFragment): 0 stores the hour the sleep is
 * calculated at, 1 the parser level. The preferences are saved.
 */
public final class SpinnerCallback extends IntCallback {
    public final SleepFragment fragment;
    public final int kind;

    public SpinnerCallback(SleepFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onValue(int value) {
        Context context = this.fragment.getContext();
        if (context == null) {
            return;
        }
        UserPreferences prefs = UserPreferences.getInstance(context);
        if (this.kind == 0) {
            prefs.setSleepParserCalcHour(value);
        } else {
            prefs.setSleepParseLevel(value);
        }
        prefs.savePreferences(context);
    }
}
