package unnamed;

import android.content.Context;

import com.mc.miband1.model.UserPreferences;

/**
 * A choice picked in a sleep settings list (SleepFragment): 0 stores the sleep goal in minutes,
 * 1 the sleep parser version. The preferences are saved and the sleep data redrawn.
 */
public final class SelectionListener extends IntCallback {
    public final SleepFragment fragment;
    public final int kind;

    public SelectionListener(SleepFragment fragment, int kind) {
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
            prefs.setSleepGoalMinutes(value);
        } else {
            prefs.setSleepParserVersion(value);
        }
        prefs.savePreferences(context);
        this.fragment.refreshSleepData(true);
    }
}
