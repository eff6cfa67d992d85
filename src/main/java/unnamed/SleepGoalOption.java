package unnamed;

import android.content.Context;

/** One sleep goal in the goal chooser: its type is the goal in minutes, its title "7h 30m". */
public final class SleepGoalOption implements Event3 {
    public final int minutes;

    public SleepGoalOption(Context context, int minutes) {
        this.minutes = minutes;
    }

    @Override
    public final String getTitle(Context context) {
        int hours = this.minutes / 60;
        int rest = this.minutes % 60;
        return rest == 0 ? hours + "h" : hours + "h " + rest + "m";
    }

    @Override
    public final CharSequence getSpannableTitle() {
        return getTitle(null);
    }

    @Override
    public final boolean hasSubtitle() {
        return false;
    }

    @Override
    public final int getType() {
        return this.minutes;
    }
}
