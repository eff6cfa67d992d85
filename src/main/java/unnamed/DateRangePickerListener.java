/*
 * Turns the confirmed selection of a Material date range picker into a day-aligned range and asks
 * the presenter to load it for the stored activity.
 */
package unnamed;

import android.app.Activity;

import androidx.core.util.Pair;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

public final class DateRangePickerListener implements MaterialPickerOnPositiveButtonClickListener {
    public final RangePresenter presenter;
    public final Activity activity;

    public DateRangePickerListener(RangePresenter rangePresenter, Activity activity) {
        this.presenter = rangePresenter;
        this.activity = activity;
    }

    @Override
    public final void onPositiveButtonClick(Object obj) {
        Pair pair = (Pair) obj;
        RangePresenter rangePresenter = this.presenter;
        // A missing selection or either missing bound is ignored, so loadRange never receives a
        // null bound.
        if (pair == null || pair.first == null || pair.second == null) {
            return;
        }
        long dayStartCalendarMillis = CommonHelper.getDayStartCalendarMillis((Long) pair.first);
        long dayEnd = CommonHelper.getDayEnd((Long) pair.second);
        rangePresenter.loadRange(this.activity, dayStartCalendarMillis, dayEnd);
    }
}
