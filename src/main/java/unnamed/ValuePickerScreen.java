package unnamed;

import android.widget.TextView;

/** A screen that shows a picked number and a picked time (in seconds). */
public class ValuePickerScreen {
    public int selectedValue;
    public int timeSeconds;
    public TextView valueView;
    public TextView timeView;

    public void refreshValue() {
        if (valueView != null) {
            valueView.setText(String.valueOf(selectedValue));
        }
    }

    public void refreshTime() {
        if (timeView != null) {
            timeView.setText(CommonHelper.formatDuration(timeSeconds, timeView.getContext()));
        }
    }
}
