package unnamed;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;

import com.mc.miband1.model.UserPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A tap on one of the idle alert's working hours (mode 0 morning start, 1 morning end, 2 afternoon
 * start, 3 afternoon end): a time picker opens at the stored time, and TimePickerHandler stores the
 * time picked and shows it in editText.
 */
public final class WorkTimeClickListener implements View.OnClickListener {
    public final Context context;
    public final EditText editText;
    public final SimpleDateFormat format;
    public final int mode;

    public WorkTimeClickListener(Context context, EditText editText, SimpleDateFormat format, int mode) {
        this.context = context;
        this.editText = editText;
        this.format = format;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        UserPreferences preferences = UserPreferences.getInstance(this.context.getApplicationContext());
        int minutes;
        switch (this.mode) {
            case 0: {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(preferences.getIdleAlertMorningStart());
                minutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                break;
            }
            case 1:
                minutes = preferences.getIdleAlertMorningEnd();
                break;
            case 2:
                minutes = preferences.getIdleAlertAfternoonStart();
                break;
            default:
                minutes = preferences.getIdleAlertAfternoonEnd();
                break;
        }
        new TimePickerDialog(this.context, new TimePickerHandler(this, this.editText, this.format, this.mode), minutes / 60, minutes % 60,
                DateFormat.is24HourFormat(this.context)).show();
    }
}
