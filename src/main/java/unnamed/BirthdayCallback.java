/*
 * Takes the date chosen in the profile screen's date picker and writes its three parts straight
 * into the shared user preferences.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.UserProfileActivity;

/**
 * The birthday picked on the user profile screen: year, month (0-based) and day are stored.
 */
public final class BirthdayCallback implements DatePickerDialog.OnDateSetListener {
    public final UserProfileActivity activity;
    public final int kind;

    public BirthdayCallback(UserProfileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        UserPreferences userPreferences = UserPreferences.getInstance(activity.getApplicationContext());
        userPreferences.setBirthdayYear(year);
        // Both casts fit in a byte because DatePicker gives months 0 to 11 and days 1 to 31, so 15
        // March is stored as 2 and 15.
        userPreferences.setBirthdayMonth((byte) month);
        userPreferences.setBirthdayDay((byte) dayOfMonth);
    }
}
