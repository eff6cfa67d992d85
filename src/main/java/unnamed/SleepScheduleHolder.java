package unnamed;

import android.content.Context;

/** The times and stage minutes of a sleep entered by hand, on the day of baseTime. */
public class SleepScheduleHolder {
    private final Context context;
    public long baseTime;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public int stageA;
    public int stageB;
    public int stageC;
    public int stageD;

    public SleepScheduleHolder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
