package unnamed;

import android.content.Context;
import android.content.Intent;

import com.mc.miband1.R;

import java.util.Date;

/**
 * Asks for the start and end of a new sleep entry. The range starts eight hours before the given
 * time and ends at it; OK sends it to the service (com.mc.miband.sleepAddNew), which saves it as
 * manual sleep.
 */
public final class SleepDatePickerDialog {

    public final Context context;
    public final long day;

    public SleepDatePickerDialog(Context context, long day) {
        this.context = context;
        this.day = day;
    }

    public final IntervalPickerDialog create() {
        Date start = new Date(this.day - 8 * 60 * 60 * 1000L);
        Date end = new Date(this.day);
        IntervalPickerDialog dialog = new IntervalPickerDialog(this.context, R.style.AppThemeNotify, start, end);
        dialog.listener = (d, which) -> {
            Intent intent = new Intent("com.mc.miband.sleepAddNew");
            intent.putExtra("start", start.getTime());
            intent.putExtra("end", end.getTime());
            CommonHelper.sendInternalBroadcast(this.context, intent);
        };
        return dialog;
    }
}
