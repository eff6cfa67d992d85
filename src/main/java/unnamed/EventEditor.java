package unnamed;

import android.content.Context;

import com.mc.miband1.model2.SleepIntervalData;

/** Edits the start and end times of one sleep interval (the event); EventTimeClickListener opens its time pickers. */
public class EventEditor {
    public final Context context;
    public final SleepIntervalData event;

    public EventEditor(Context context, SleepIntervalData event) {
        this.context = context;
        this.event = event;
    }

    public final Context getContext() {
        return this.context;
    }
}
