package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * Asks for the day from which the band's data is synced again: the start of the day picked goes
 * to the handler's onSyncRequested (the app's own sync, not the official app's mode).
 */
public final class DateSelectDialog extends DatePickerDialog {

    public DateSelectDialog(Context context, final ActivityCallbackHandler handler, long initialTime) {
        super(context, null, field(initialTime, Calendar.YEAR), field(initialTime, Calendar.MONTH),
                field(initialTime, Calendar.DAY_OF_MONTH));
        setOnDateSetListener((view, year, month, dayOfMonth) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month, dayOfMonth);
            handler.onSyncRequested(calendar.getTimeInMillis(), false);
        });
    }

    private static int field(long time, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(field);
    }
}
