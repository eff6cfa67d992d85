package unnamed;

import android.content.Context;

/**
 * The band's workouts as the app shows them. After a sync that brought workouts the screens are
 * told to read the stored data again.
 */
public final class WorkoutManager {
    private static final WorkoutManager INSTANCE = new WorkoutManager();

    /** The options of the last refresh. */
    public volatile int options;
    public volatile Context context;

    public static WorkoutManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the app context for the refreshes to come; with reset the last options are dropped. */
    public void prepare(Context context, boolean reset) {
        this.context = context.getApplicationContext();
        if (reset) {
            this.options = 0;
        }
    }

    /** The stored workouts changed: the screens reload them (notify) with the given options. */
    public static void refresh(Context context, int options, boolean notify) {
        INSTANCE.options = options;
        if (notify) {
            CommonHelper.sendAction(context, "com.mc.miband.uiSleepRefresh");
        }
    }
}
