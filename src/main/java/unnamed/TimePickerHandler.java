/*
 * Applies a time picked in a dialog according to mode. Modes 0 to 3 show the time in an EditText
 * using the given format and store it as minutes after midnight in one of four idle alert
 * preferences. Mode 4 shows the time in an optional TextView and passes its next occurrence, in
 * epoch milliseconds, to a callback. Mode 5 writes the time into a shared calendar and sets the
 * start of an event being edited. Any other mode does the same for the event end, and both then
 * show the event's short time. The fields are untyped, so each constructor must be used with the
 * modes whose casts match what it stores.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.mc.miband1.model.UserPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public final class TimePickerHandler implements TimePickerDialog.OnTimeSetListener {
   // Selects which time the picked value updates.
   public final int mode;
   public final View view;
   /**
    * Holds a SimpleDateFormat or a GregorianCalendar, depending on the constructor.
    */
   public final Object format;
   /**
    * A TimeSetCallback in mode 4, otherwise a click listener whose context or editor is read.
    */
   public final Object target;

   /**
    * Always mode 4; view may be null.
    */
   public TimePickerHandler(View view, SimpleDateFormat format, TimeSetCallback callback) {
      this.mode = 4;
      this.view = view;
      this.format = format;
      this.target = callback;
   }

   /**
    * For mode 5 and above: timeCal is changed in place on each pick, so its date part carries
    * over.
    */
   public TimePickerHandler(View.OnClickListener listener, GregorianCalendar timeCal, EditText editTextStart, int mode) {
      this.mode = mode;
      this.format = timeCal;
      this.view = editTextStart;
      this.target = listener;
   }

   /**
    * For modes 0 to 3, which cast format to SimpleDateFormat and view to EditText.
    */
   public TimePickerHandler(View.OnClickListener listener, EditText editText, SimpleDateFormat format, int mode) {
      this.mode = mode;
      this.view = editText;
      this.format = format;
      this.target = listener;
   }

   public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
      switch (mode) {
         case 0:
            GregorianCalendar workDayStartCal = TimeUtils.calendarWith(Calendar.HOUR_OF_DAY, hourOfDay, Calendar.MINUTE, minute);
            workDayStartCal.set(Calendar.SECOND, 0);
            ((EditText) this.view).setText(((SimpleDateFormat) format).format(workDayStartCal.getTime()));
            // Stored as minutes after midnight: 8:30 gives 8 * 60 + 30 = 510.
            UserPreferences.getInstance(((WorkTimeClickListener) target).context.getApplicationContext()).setIdleAlertMorningStart(hourOfDay * 60 + minute);
            break;
         case 1:
            GregorianCalendar workDayEndCal = TimeUtils.calendarWith(Calendar.HOUR_OF_DAY, hourOfDay, Calendar.MINUTE, minute);
            workDayEndCal.set(Calendar.SECOND, 0);
            ((EditText) this.view).setText(((SimpleDateFormat) format).format(workDayEndCal.getTime()));
            UserPreferences.getInstance(((WorkTimeClickListener) target).context.getApplicationContext()).setIdleAlertMorningEnd(hourOfDay * 60 + minute);
            break;
         case 2:
            GregorianCalendar workDayStartAfternoonCal = TimeUtils.calendarWith(Calendar.HOUR_OF_DAY, hourOfDay, Calendar.MINUTE, minute);
            workDayStartAfternoonCal.set(Calendar.SECOND, 0);
            ((EditText) this.view).setText(((SimpleDateFormat) format).format(workDayStartAfternoonCal.getTime()));
            UserPreferences.getInstance(((WorkTimeClickListener) target).context.getApplicationContext()).setIdleAlertAfternoonStart(hourOfDay * 60 + minute);
            break;
         case 3:
            GregorianCalendar workDayEndAfternoonCal = TimeUtils.calendarWith(Calendar.HOUR_OF_DAY, hourOfDay, Calendar.MINUTE, minute);
            workDayEndAfternoonCal.set(Calendar.SECOND, 0);
            ((EditText) this.view).setText(((SimpleDateFormat) format).format(workDayEndAfternoonCal.getTime()));
            UserPreferences.getInstance(((WorkTimeClickListener) target).context.getApplicationContext()).setIdleAlertAfternoonEnd(hourOfDay * 60 + minute);
            break;
         case 4:
            // Now, taken before the picked time is built, is the cutoff for moving the result to
            // the next day.
            Calendar calendar = new GregorianCalendar();
            GregorianCalendar selectedTime = TimeUtils.calendarWith(Calendar.HOUR_OF_DAY, hourOfDay, Calendar.MINUTE, minute);
            selectedTime.set(Calendar.SECOND, 0);
            // The shown text has a trailing space and is set before any day is added, so it shows
            // only the time of day.
            if (this.view != null)
               ((TextView) this.view).setText(((SimpleDateFormat) format).format(selectedTime.getTime()) + " ");
            // A time already past today refers to tomorrow.
            if (selectedTime.getTimeInMillis() < calendar.getTimeInMillis()) {
               selectedTime.add(Calendar.DAY_OF_YEAR, 1);
            }
            ((TimeSetCallback) target).onTimeChosen(selectedTime.getTimeInMillis());
            break;
         case 5:
            GregorianCalendar calendarStart = (GregorianCalendar) format;
            // Only the time of day changes; the calendar's date stays, and seconds are cleared.
            calendarStart.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendarStart.set(Calendar.MINUTE, minute);
            calendarStart.set(Calendar.SECOND, 0);
            EventEditor startEditor = ((EventTimeClickListener) target).editor;
            startEditor.event.setStartDateTime(calendarStart.getTimeInMillis());
            ((EditText) this.view).setText(startEditor.event.getStartTimeShort(startEditor.getContext()));
            break;
         // Covers mode 6 and any other value outside 0 to 5, all of which set the event end.
         default:
            GregorianCalendar calendarEnd = (GregorianCalendar) format;
            calendarEnd.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendarEnd.set(Calendar.MINUTE, minute);
            calendarEnd.set(Calendar.SECOND, 0);
            EventEditor endEditor = ((EventTimeClickListener) target).editor;
            endEditor.event.setEndDateTime(calendarEnd.getTimeInMillis());
            ((EditText) this.view).setText(endEditor.event.getEndTimeShort(endEditor.getContext()));
            break;
      }
   }
}
