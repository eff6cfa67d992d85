/*
 * Handles the three buttons of the timer settings screen by action number, and turns a typed timer
 * duration into seconds.
 */
package unnamed;

import android.view.View;

import com.mc.miband1.R;

/**
 * Clicks of TimerSettingsActivity: 0 edits the timer duration, 1 picks the colour, 2 sends a test.
 */
public final class TimerClickListener implements View.OnClickListener {
    public final TimerSettingsActivity activity;
    public final int action;

    public TimerClickListener(TimerSettingsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        final TimerSettingsActivity activity = this.activity;
        switch (this.action) {
            case 0:
                // The duration is typed as the field shows it: seconds, m:ss or h:mm:ss.
                DialogUtils.showInputDialog(activity, activity.getString(R.string.timer), "h:mm:ss",
                        ((android.widget.EditText) activity.findViewById(R.id.editTextTimerTime)).getText().toString(),
                        new MessageHandler() {
                            @Override
                            public void handle(String text) {
                                int seconds = parseDuration(text);
                                // Zero and any unparsable text (-1) leave the stored duration and
                                // its text as they were.
                                if (seconds > 0) {
                                    activity.timerSeconds = seconds;
                                    activity.updateTimerText();
                                }
                            }
                        });
                break;
            case 1:
                StepsUtils.showColorPicker(activity, activity.color, new ColorSelectionListener() {
                    @Override
                    public void onColorSelected(int color) {
                        activity.color = color;
                        activity.updateColorPreview();
                    }
                }, false);
                break;
            // Any action other than 0 or 1 runs the test.
            default:
                activity.runTest();
                break;
        }
    }

    /** Seconds in "ss", "m:ss" or "h:mm:ss"; -1 when the text is not such a duration. */
    public static int parseDuration(String text) {
        if (text == null) {
            return -1;
        }
        String[] parts = text.trim().split(":");
        // A lone ":" splits to no parts, and four or more parts are rejected. An empty text splits
        // to one empty part, which fails parseInt below.
        if (parts.length == 0 || parts.length > 3) {
            return -1;
        }
        int seconds = 0;
        // Empty parts, such as those in "::5", or non-digits throw NumberFormatException and give
        // -1.
        try {
            for (String part : parts) {
                int value = Integer.parseInt(part.trim());
                // A leading minus sign parses successfully, so negative values are rejected here.
                if (value < 0) {
                    return -1;
                }
                // Each part is one base-60 digit, most significant first: "1:02:03" gives
                // ((1)*60+2)*60+3 = 3723. Parts are not range-checked, so "1:90" gives 150.
                seconds = seconds * 60 + value;
            }
        } catch (NumberFormatException e) {
            return -1;
        }
        return seconds;
    }
}
