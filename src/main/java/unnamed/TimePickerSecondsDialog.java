package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

/**
 * A time picker that also picks seconds: three number wheels for hours, minutes and seconds. The
 * OK button hands the picked values to the listener; cancel hands nothing.
 */
public class TimePickerSecondsDialog extends AlertDialog {
    public final DurationListener listener;
    public final NumberPicker hourPicker;
    public final NumberPicker minutePicker;
    public final NumberPicker secondPicker;

    public TimePickerSecondsDialog(Context context, DurationListener listener, int hours, int minutes, int seconds, boolean is24HourView) {
        super(context);
        this.listener = listener;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        // The hour wheel covers the whole day in either view, as there is no AM/PM wheel.
        hourPicker = addPicker(context, layout, 23, hours);
        minutePicker = addPicker(context, layout, 59, minutes);
        secondPicker = addPicker(context, layout, 59, seconds);
        setView(layout);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // clearFocus commits a value typed into a wheel before it is read.
                hourPicker.clearFocus();
                minutePicker.clearFocus();
                secondPicker.clearFocus();
                if (TimePickerSecondsDialog.this.listener != null) {
                    TimePickerSecondsDialog.this.listener.onDurationSet(hourPicker.getValue(), minutePicker.getValue(), secondPicker.getValue());
                }
            }
        });
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    private static NumberPicker addPicker(Context context, LinearLayout layout, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int v) {
                return String.format("%02d", v);
            }
        });
        picker.setValue(Math.max(0, Math.min(max, value)));
        layout.addView(picker);
        return picker;
    }
}
