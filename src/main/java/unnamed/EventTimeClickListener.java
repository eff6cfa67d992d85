package unnamed;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A tap on the editor's start (mode 5) or end (mode 6) time: a time picker opens at the calendar's
 * time, and TimePickerHandler sets the time picked on the calendar and the event and shows it in
 * editText.
 */
public final class EventTimeClickListener implements View.OnClickListener {
    public final EventEditor editor;
    public final GregorianCalendar calendar;
    public final EditText editText;
    public final int mode;

    public EventTimeClickListener(EventEditor editor, GregorianCalendar calendar, EditText editText, int mode) {
        this.editor = editor;
        this.calendar = calendar;
        this.editText = editText;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        new TimePickerDialog(this.editor.getContext(), new TimePickerHandler(this, this.calendar, this.editText, this.mode),
                this.calendar.get(Calendar.HOUR_OF_DAY), this.calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(this.editor.getContext())).show();
    }
}
