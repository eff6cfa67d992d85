/*
 * A single time-picker listener serves many screens. The constructor's caseId selects the branch,
 * and that branch decides what host and format really are and casts them. Most branches build a
 * calendar from the picked hour and minute, show it in an EditText, and store it in a rule, a
 * trigger, a TimeRange or UserPreferences. The preference cases call savePreferences after the
 * setter, and some then call a warning check. Cases 10 and 11 instead update both call-app periods
 * and post a follow-up UI action.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.assistant.TriggerSettingsActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public final class TimeSetHandler implements TimePickerDialog.OnTimeSetListener {

    /**
     * Values 0 to 24 each have their own branch, and any other value runs the default branch,
     * which sets a trigger end time.
     */
    public final int caseId;
    /**
     * This is a SimpleDateFormat in cases 0–9 and 12–21. In cases 10 and 11 it is a
     * GregorianCalendar, the other end of the period. In case 22 onward it is the EditText to
     * update.
     */
    public final Object format;
    /**
     * The type depends on the case. Cases 0–1 take a PeriodTimeClickListener, 2–9 a
     * SleepingTimeClickListener, 10 a SleepFragment and 11 an AlarmFragment. Cases 12–13 take a
     * HeartMonitorTimeClickListener, 14–21 a TimeEditListener, 22–23 a TimeRangeClickListener, and
     * the rest a TriggerTimeClickListener.
     */
    public final Object host;

    /**
     * Nothing checks that caseId, host and format agree. A mismatched combination shows up only as
     * a ClassCastException when onTimeSet runs.
     */
    public TimeSetHandler(int caseId, Object host, Object format) {
        this.caseId = caseId;
        this.format = format;
        this.host = host;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        int currentCase = this.caseId;
        Object formatRef = this.format;
        Object hostRef = this.host;
        switch (currentCase) {
            case 0:
                GregorianCalendar calendar = TimeUtils.calendarWith(Calendar.HOUR_OF_DAY, hourOfDay, Calendar.MINUTE, minute);
                // Zeroing the seconds keeps stray ones out of the shown and
                // stored time, so a pick of 22:30 gives 22:30:00.
                calendar.set(Calendar.SECOND, 0);
                // The listener's owner is cast to BaseActivity3, whose rule receives the period.
                // Cases 0 and 1 update only the rule and never call savePreferences.
                BaseActivity3 activity = (BaseActivity3) ((PeriodTimeClickListener) hostRef).owner;


                ((EditText) activity.findViewById(R.id.startTimeTextField))
                        .setText(((SimpleDateFormat) formatRef).format(calendar.getTime()));

                // The rule receives the same calendar object whose time was just written into the
                // start field.
                activity.rule.setStartPeriod(calendar);

                return;
            // Mirrors case 0 for the end field, storing the calendar through setEndPeriod.
            case 1:
                calendar = TimeUtils.calendarWith(Calendar.HOUR_OF_DAY, hourOfDay, Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                activity = (BaseActivity3) ((PeriodTimeClickListener) hostRef).owner;



                ((EditText) activity.findViewById(R.id.endTimeTextField))
                        .setText(((SimpleDateFormat) formatRef).format(
                                calendar.getTime()));

                activity.rule.setEndPeriod(calendar);

                return;
            // Weekday sleeping start on a fragment. The steps are: show the time in the field, set
            // it on UserPreferences, save, then run the fragment's warning check last, once the
            // new value is stored.
            case 2:
                calendar = TimeUtils.calendarWith(Calendar.HOUR_OF_DAY, hourOfDay, Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                ((EditText)
                        ((SleepingTimeClickListener) hostRef).fragment.rootView.findViewById(R.id.editTextSleepingTimeStart))
                        .setText(((SimpleDateFormat) formatRef).format(calendar.getTime()));
                // The fragment's getContext() is passed both to getInstance and to
                // savePreferences, so both calls use the same context.
                UserPreferences uPref = UserPreferences.getInstance(
                        ((SleepingTimeClickListener) hostRef).fragment.getContext());
                uPref.setSleepingTimeStart(calendar);
                uPref.savePreferences(((SleepingTimeClickListener) hostRef).fragment.getContext());
                ((SleepingTimeClickListener) hostRef).fragment.showSleepingTimeWarning();
                return;
            // Same steps as case 2, for the weekday sleeping end.
            case 3:
                calendar = TimeUtils.calendarWith(Calendar.HOUR_OF_DAY, hourOfDay, Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                ((EditText)
                        ((SleepingTimeClickListener) hostRef).fragment.rootView.findViewById(R.id.editTextSleepingTimeEnd))
                        .setText(((SimpleDateFormat) formatRef).format(calendar.getTime()));
                uPref = UserPreferences.getInstance(((SleepingTimeClickListener) hostRef).fragment.getContext());
                uPref.setSleepingTimeEnd(calendar);
                uPref.savePreferences(((SleepingTimeClickListener) hostRef).fragment.getContext());
                ((SleepingTimeClickListener) hostRef).fragment.showSleepingTimeWarning();
                return;
            // Weekend sleeping start. This case and case 5 end with the weekend warning instead of
            // the weekday one.
            case 4:
                calendar = TimeUtils.calendarWith(Calendar.HOUR_OF_DAY, hourOfDay, Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                ((EditText)
                        ((SleepingTimeClickListener) hostRef).fragment.rootView
                                .findViewById(R.id.editTextSleepingTimeStartWeekend))
                        .setText(((SimpleDateFormat) formatRef).format(calendar.getTime()));
                uPref = UserPreferences.getInstance(((SleepingTimeClickListener) hostRef).fragment.getContext());
                uPref.setSleepingTimeStartWeekend(calendar);
                uPref.savePreferences(((SleepingTimeClickListener) hostRef).fragment.getContext());
                ((SleepingTimeClickListener) hostRef).fragment.showWeekendSleepingTimeWarning();
                return;
            // Weekend sleeping end, saved and then checked with the weekend warning.
            case 5:
                calendar = TimeUtils.calendarWith(Calendar.HOUR_OF_DAY, hourOfDay, Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                ((EditText)
                        ((SleepingTimeClickListener) hostRef).fragment.rootView
                                .findViewById(R.id.editTextSleepingTimeEndWeekend))
                        .setText(((SimpleDateFormat) formatRef).format(calendar.getTime()));

                uPref = UserPreferences.getInstance(((SleepingTimeClickListener) hostRef).fragment.getContext());
                uPref.setSleepingTimeEndWeekend(calendar);
                uPref.savePreferences(((SleepingTimeClickListener) hostRef).fragment.getContext());
                ((SleepingTimeClickListener) hostRef).fragment.showWeekendSleepingTimeWarning();
                return;
            // Additional silent time start. Cases 6 to 8 stop after saving and call no warning
            // check.
            case 6:
                calendar = TimeUtils.calendarWith(Calendar.HOUR_OF_DAY, hourOfDay, Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                ((EditText)
                        ((SleepingTimeClickListener) hostRef).fragment.rootView
                                .findViewById(R.id.editTextAdditionalSilentTimeStart))
                        .setText(((SimpleDateFormat) formatRef).format(calendar.getTime()));
                uPref = UserPreferences.getInstance(((SleepingTimeClickListener) hostRef).fragment.getContext());
                uPref.setAdditionalSilentTimeStart(calendar);
                uPref.savePreferences(((SleepingTimeClickListener) hostRef).fragment.getContext());
                return;
            // Additional silent time end, shown and saved only.
            case 7:
                calendar = TimeUtils.calendarWith(Calendar.HOUR_OF_DAY, hourOfDay, Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                ((EditText)
                        ((SleepingTimeClickListener) hostRef).fragment.rootView
                                .findViewById(R.id.editTextAdditionalSilentTimeEnd))
                        .setText(((SimpleDateFormat) formatRef).format(calendar.getTime()));
                uPref = UserPreferences.getInstance(((SleepingTimeClickListener) hostRef).fragment.getContext());
                uPref.setAdditionalSilentTimeEnd(calendar);
                uPref.savePreferences(((SleepingTimeClickListener) hostRef).fragment.getContext());
                return;
            // Weekend additional silent start, shown and saved only.
            case 8:
                calendar = TimeUtils.calendarWith(Calendar.HOUR_OF_DAY, hourOfDay, Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                ((EditText)
                        ((SleepingTimeClickListener) hostRef).fragment.rootView
                                .findViewById(R.id.editTextAdditionalSilentTimeStartWeekend))
                        .setText(((SimpleDateFormat) formatRef).format(calendar.getTime()));
                uPref = UserPreferences.getInstance(((SleepingTimeClickListener) hostRef).fragment.getContext());
                uPref.setAdditionalSilentTimeStartWeekend(calendar);
                uPref.savePreferences(((SleepingTimeClickListener) hostRef).fragment.getContext());
                return;
            // Weekend additional silent end. After saving, this case calls the fragment's weekend
            // warning check.
            case 9:
                calendar = TimeUtils.calendarWith(Calendar.HOUR_OF_DAY, hourOfDay, Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                ((EditText)
                        ((SleepingTimeClickListener) hostRef).fragment.rootView
                                .findViewById(R.id.editTextAdditionalSilentTimeEndWeekend))
                        .setText(((SimpleDateFormat) formatRef).format(calendar.getTime()));
                uPref = UserPreferences.getInstance(((SleepingTimeClickListener) hostRef).fragment.getContext());
                uPref.setAdditionalSilentTimeEndWeekend(calendar);
                uPref.savePreferences(((SleepingTimeClickListener) hostRef).fragment.getContext());
                ((SleepingTimeClickListener) hostRef).fragment.showWeekendSleepingTimeWarning();
                return;
            // Case 10 treats the picked time as the start of the period. The end is the
            // GregorianCalendar passed in as format when the handler was built, so a handler built
            // at 07:00 and picked at 22:30 yields 22:30–07:00.
            case 10:
                calendar = TimeUtils.calendarWith(Calendar.HOUR_OF_DAY, hourOfDay, Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                // requireContext throws IllegalStateException if the fragment is not attached,
                // rather than passing null on.
                SleepFragment fragment = (SleepFragment) hostRef;
                uPref = UserPreferences.getInstance(fragment.requireContext());

                // The incoming-call and missed-call entries get the same start and end, and
                // remind-always is switched off on both.
                uPref.getAppCallIncoming().setStartPeriod(calendar);
                uPref.getAppCallIncoming().setEndPeriod((GregorianCalendar) formatRef);
                uPref.getAppCallIncoming().setRemindAlways(false);

                uPref.getAppCallMissed().setStartPeriod(calendar);
                uPref.getAppCallMissed().setEndPeriod((GregorianCalendar) formatRef);
                uPref.getAppCallMissed().setRemindAlways(false);

                // One save after all six setters writes both call entries together.
                uPref.savePreferences(fragment.requireContext());

                Toast.makeText(
                                fragment.requireContext(),
                                fragment.getString(R.string.done),
                                Toast.LENGTH_SHORT)
                        .show();

                // The done toast appears first. Then UiActionRunnable with code 3 is handed to
                // runOnFragmentUi for the fragment.
                UiUtils.runOnFragmentUi(
                        fragment,
                        new UiActionRunnable(fragment, 3));
                return;
            // Case 11 mirrors case 10 with the roles swapped. The format calendar is the start,
            // and the picked time is the end.
            case 11:
                calendar = TimeUtils.calendarWith(Calendar.HOUR_OF_DAY, hourOfDay, Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                AlarmFragment alarmFragment = (AlarmFragment) hostRef;
                uPref = UserPreferences.getInstance(alarmFragment.requireContext());

                uPref.getAppCallIncoming().setStartPeriod((GregorianCalendar) formatRef);
                uPref.getAppCallIncoming().setEndPeriod(calendar);
                uPref.getAppCallIncoming().setRemindAlways(false);

                uPref.getAppCallMissed().setStartPeriod((GregorianCalendar) formatRef);
                uPref.getAppCallMissed().setEndPeriod(calendar);
                uPref.getAppCallMissed().setRemindAlways(false);

                uPref.savePreferences(alarmFragment.requireContext());

                Toast.makeText(
                                alarmFragment.requireContext(),
                                alarmFragment.getString(R.string.done),
                                Toast.LENGTH_SHORT)
                        .show();

                // The follow-up action uses code 4 on the alarm fragment, where case 10 uses code
                // 3.
                UiUtils.runOnFragmentUi(
                        alarmFragment,
                        new UiActionRunnable(alarmFragment, 4));
                return;
            // Heart monitor period start. This case does not zero the seconds. It stores the
            // calendar's epoch milliseconds, so everything calendarWith put into the calendar,
            // date included, ends up in the stored number.
            case 12:
                calendar = TimeUtils.calendarWith(Calendar.HOUR_OF_DAY, hourOfDay, Calendar.MINUTE, minute);
                ((EditText)
                        ((HeartMonitorTimeClickListener) hostRef).fragment.rootView.findViewById(R.id.editTextHeartMonitorTimeStart))
                        .setText(((SimpleDateFormat) formatRef).format(calendar.getTime()));

                uPref = UserPreferences.getInstance(((HeartMonitorTimeClickListener) hostRef).fragment.getContext());
                uPref.setHeartMonitorPeriodStart(calendar.getTimeInMillis());
                uPref.savePreferences(((HeartMonitorTimeClickListener) hostRef).fragment.getContext());
                return;
            // Heart monitor period end, stored as epoch milliseconds like case 12.
            case 13:
                calendar = TimeUtils.calendarWith(Calendar.HOUR_OF_DAY, hourOfDay, Calendar.MINUTE, minute);
                ((EditText)
                        ((HeartMonitorTimeClickListener) hostRef).fragment.rootView.findViewById(R.id.editTextHeartMonitorTimeEnd))
                        .setText(((SimpleDateFormat) formatRef).format(calendar.getTime()));

                uPref = UserPreferences.getInstance(((HeartMonitorTimeClickListener) hostRef).fragment.getContext());
                uPref.setHeartMonitorPeriodEnd(calendar.getTimeInMillis());
                uPref.savePreferences(((HeartMonitorTimeClickListener) hostRef).fragment.getContext());
                return;
            case 14:
                calendar = TimeUtils.calendarWith(Calendar.HOUR_OF_DAY, hourOfDay, Calendar.MINUTE, minute);
                // Same as cases 2–5, but on the activity of a TimeEditListener. The
                // activity looks up views directly and is passed as the context.
                calendar.set(Calendar.SECOND, 0);
                ((EditText)
                        ((TimeEditListener) hostRef).activity.findViewById(R.id.editTextSleepingTimeStart))
                        .setText(((SimpleDateFormat) formatRef).format(calendar.getTime()));
                // The activity is passed directly as the Context for getInstance and
                // savePreferences.
                uPref = UserPreferences.getInstance(((TimeEditListener) hostRef).activity);
                uPref.setSleepingTimeStart(calendar);
                uPref.savePreferences(((TimeEditListener) hostRef).activity);
                ((TimeEditListener) hostRef).activity.checkSleepingTime();
                return;
            // Weekday sleeping end on the activity, followed by checkSleepingTime.
            case 15:
                calendar = TimeUtils.calendarWith(Calendar.HOUR_OF_DAY, hourOfDay, Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                ((EditText)
                        ((TimeEditListener) hostRef).activity.findViewById(R.id.editTextSleepingTimeEnd))
                        .setText(((SimpleDateFormat) formatRef).format(calendar.getTime()));
                uPref = UserPreferences.getInstance(((TimeEditListener) hostRef).activity);
                uPref.setSleepingTimeEnd(calendar);
                uPref.savePreferences(((TimeEditListener) hostRef).activity);
                ((TimeEditListener) hostRef).activity.checkSleepingTime();
                return;
            // Weekend sleeping start on the activity. Cases 16 and 17 finish with the activity's
            // weekend warning.
            case 16:
                calendar = TimeUtils.calendarWith(Calendar.HOUR_OF_DAY, hourOfDay, Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                ((EditText)
                        ((TimeEditListener) hostRef).activity.findViewById(R.id.editTextSleepingTimeStartWeekend))
                        .setText(((SimpleDateFormat) formatRef).format(calendar.getTime()));
                uPref = UserPreferences.getInstance(((TimeEditListener) hostRef).activity);
                uPref.setSleepingTimeStartWeekend(calendar);
                uPref.savePreferences(((TimeEditListener) hostRef).activity);
                ((TimeEditListener) hostRef).activity.showWeekendSleepingTimeWarning();
                return;
            // Weekend sleeping end, saved and then checked with the weekend warning.
            case 17:
                calendar = TimeUtils.calendarWith(Calendar.HOUR_OF_DAY, hourOfDay, Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                ((EditText)
                        ((TimeEditListener) hostRef).activity.findViewById(R.id.editTextSleepingTimeEndWeekend))
                        .setText(((SimpleDateFormat) formatRef).format(calendar.getTime()));
                uPref = UserPreferences.getInstance(((TimeEditListener) hostRef).activity);
                uPref.setSleepingTimeEndWeekend(calendar);
                uPref.savePreferences(((TimeEditListener) hostRef).activity);
                ((TimeEditListener) hostRef).activity.showWeekendSleepingTimeWarning();
                return;
            // Additional silent start on the activity. Cases 18 to 20 end after saving with no
            // warning check.
            case 18:
                calendar = TimeUtils.calendarWith(Calendar.HOUR_OF_DAY, hourOfDay, Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                ((EditText)
                        ((TimeEditListener) hostRef).activity.findViewById(R.id.editTextAdditionalSilentTimeStart))
                        .setText(((SimpleDateFormat) formatRef).format(calendar.getTime()));
                uPref = UserPreferences.getInstance(((TimeEditListener) hostRef).activity);
                uPref.setAdditionalSilentTimeStart(calendar);
                uPref.savePreferences(((TimeEditListener) hostRef).activity);
                return;
            // Additional silent end, shown and saved only.
            case 19:
                calendar = TimeUtils.calendarWith(Calendar.HOUR_OF_DAY, hourOfDay, Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                ((EditText)
                        ((TimeEditListener) hostRef).activity.findViewById(R.id.editTextAdditionalSilentTimeEnd))
                        .setText(((SimpleDateFormat) formatRef).format(calendar.getTime()));
                uPref = UserPreferences.getInstance(((TimeEditListener) hostRef).activity);
                uPref.setAdditionalSilentTimeEnd(calendar);
                uPref.savePreferences(((TimeEditListener) hostRef).activity);
                return;
            // Weekend additional silent start, shown and saved only.
            case 20:
                calendar = TimeUtils.calendarWith(Calendar.HOUR_OF_DAY, hourOfDay, Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                ((EditText)
                        ((TimeEditListener) hostRef).activity.findViewById(R.id.editTextAdditionalSilentTimeStartWeekend))
                        .setText(((SimpleDateFormat) formatRef).format(calendar.getTime()));
                uPref = UserPreferences.getInstance(((TimeEditListener) hostRef).activity);
                uPref.setAdditionalSilentTimeStartWeekend(calendar);
                uPref.savePreferences(((TimeEditListener) hostRef).activity);
                return;
            // Weekend additional silent end. It ends with the activity's weekend warning.
            case 21:
                calendar = TimeUtils.calendarWith(Calendar.HOUR_OF_DAY, hourOfDay, Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                ((EditText)
                        ((TimeEditListener) hostRef).activity.findViewById(R.id.editTextAdditionalSilentTimeEndWeekend))
                        .setText(((SimpleDateFormat) formatRef).format(calendar.getTime()));
                uPref = UserPreferences.getInstance(((TimeEditListener) hostRef).activity);
                uPref.setAdditionalSilentTimeEndWeekend(calendar);
                uPref.savePreferences(((TimeEditListener) hostRef).activity);
                ((TimeEditListener) hostRef).activity.showWeekendSleepingTimeWarning();
                return;
            // No calendar is built here. The raw hour and minute go straight into the shared
            // TimeRange, nothing is saved, and format is the EditText that shows the time.
            case 22:
                TimeRange timeRange = ((TimeRangeClickListener) hostRef).timeRange;
                timeRange.startHour = hourOfDay;
                timeRange.startMinute = minute;
                ((EditText) formatRef).setText(UiUtils.formatTimeOfDay(hourOfDay, minute));
                return;
            // Same as case 22 for the range's end hour and minute.
            case 23:
                timeRange = ((TimeRangeClickListener) hostRef).timeRange;
                timeRange.endHour = hourOfDay;
                timeRange.endMinute = minute;
                ((EditText) formatRef).setText(UiUtils.formatTimeOfDay(hourOfDay, minute));
                return;
            // Trigger times are minutes since midnight, so 22:30 becomes 22 × 60 + 30 = 1350, and
            // every pick falls in 0 to 1439.
            case 24:
                TriggerSettingsActivity activity11 = ((TriggerTimeClickListener) hostRef).activity;
                activity11.trigger.setStartTime(hourOfDay * 60 + minute);
                ((EditText) formatRef).setText(UiUtils.formatClockTime(activity11.trigger.getStartTime(), activity11));
                return;
            // Every caseId outside 0–24, including negative ones, lands here and sets the
            // trigger's end time the same way.
            default:
                TriggerSettingsActivity activity12 = ((TriggerTimeClickListener) hostRef).activity;
                activity12.trigger.setEndTime(hourOfDay * 60 + minute);
                ((EditText) formatRef).setText(UiUtils.formatClockTime(activity12.trigger.getEndTime(), activity12));
                return;
        }
    }
}
