package unnamed;

import android.app.TimePickerDialog;
import android.view.View;

import com.mc.miband1.model.UserPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Opens a time picker for one of the eight sleeping-time fields of the notification page. index 0
 * to 3 are the sleeping time start, end, weekend start and weekend end; 4 to 7 the same for the
 * additional silent time. The pick goes to TimeSetHandler cases 2 to 9.
 */
public final class SleepingTimeClickListener implements View.OnClickListener {
    public final NotificationAppsFragment fragment;
    public final SimpleDateFormat format;
    public final boolean is24Hour;
    public final int index;

    public SleepingTimeClickListener(NotificationAppsFragment fragment, SimpleDateFormat format, boolean is24Hour, int index) {
        this.fragment = fragment;
        this.format = format;
        this.is24Hour = is24Hour;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        UserPreferences userPreferences = UserPreferences.getInstance(fragment.getContext());
        Calendar current;
        switch (index) {
            case 0: current = userPreferences.getSleepingTimeStart(); break;
            case 1: current = userPreferences.getSleepingTimeEnd(); break;
            case 2: current = userPreferences.getSleepingTimeStartWeekend(); break;
            case 3: current = userPreferences.getSleepingTimeEndWeekend(); break;
            case 4: current = userPreferences.getAdditionalSilentTimeStart(); break;
            case 5: current = userPreferences.getAdditionalSilentTimeEnd(); break;
            case 6: current = userPreferences.getAdditionalSilentTimeStartWeekend(); break;
            default: current = userPreferences.getAdditionalSilentTimeEndWeekend(); break;
        }
        new TimePickerDialog(fragment.getContext(), new TimeSetHandler(index + 2, this, format),
                current.get(Calendar.HOUR_OF_DAY), current.get(Calendar.MINUTE), is24Hour).show();
    }
}
