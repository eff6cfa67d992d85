package unnamed;

import android.app.Activity;

/**
 * Shows the data of a picked date range (see DateRangePickerListener).
 */
public interface RangePresenter {
    void loadRange(Activity activity, long start, long end);
}
