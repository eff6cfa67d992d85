package com.mc.miband1.ui.reminder;

import android.widget.TextView;

import com.mc.miband1.R;

/** The reminder settings for the newer bands, with the reminder's icon kept as a mode (0 default, 1 gallery, 2 a picked image). */
public class ReminderSettingsZeppOSActivity extends ReminderSettingsActivity {
    public int iconMode;

    /** Shows the name of the icon the mode names, where the screen has an icon label. */
    public void refreshIcon() {
        TextView iconName = findViewById(R.id.textViewIconName);
        if (iconName == null) {
            return;
        }
        if (this.iconMode == 1 || this.iconMode == 2) {
            iconName.setText(getString(this.iconMode == 1 ? R.string.gallery : R.string.app_custom_title));
        } else {
            iconName.setText(getResources().getStringArray(R.array.sleep_parser_level)[0]);
        }
    }
}
