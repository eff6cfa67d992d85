package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.mc.miband1.R;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Shared pieces of the sleep stage views of the trends screen: times of day and stage values.
 */
public final class SleepStageViews {

    private SleepStageViews() {
    }

    // The trends screen's stage columns, in the order deep, REM, light, awake.
    public static final int[] containerIds = {R.id.containerTrendsStageDeep, R.id.containerTrendsStageRem,
            R.id.containerTrendsStageLight, R.id.containerTrendsStageAwake};
    public static final int[] labelIds = {R.id.textViewTrendsStageDeepLabel, R.id.textViewTrendsStageRemLabel,
            R.id.textViewTrendsStageLightLabel, R.id.textViewTrendsStageAwakeLabel};
    public static final int[] valueIds = {R.id.textViewTrendsStageDeepValue, R.id.textViewTrendsStageRemValue,
            R.id.textViewTrendsStageLightValue, R.id.textViewTrendsStageAwakeValue};
    public static final int[] deltaIds = {R.id.textViewTrendsStageDeepDelta, R.id.textViewTrendsStageRemDelta,
            R.id.textViewTrendsStageLightDelta, R.id.textViewTrendsStageAwakeDelta};
    public static final int[] labels = {R.string.sleep_type_deep, R.string.sleep_type_rem,
            R.string.sleep_type_light, R.string.sleep_type_awake};
    public static final int[] colors = {R.color.deep_sleep, R.color.rem_sleep, R.color.light_sleep, R.color.awake_sleep};

    /** A minute of the day as a short time of day; past midnight wraps (1530 gives 01:30). */
    public static String formatTime(int minuteOfDay, Context context) {
        int minutes = ((minuteOfDay % 1440) + 1440) % 1440;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, minutes / 60);
        calendar.set(Calendar.MINUTE, minutes % 60);
        return CommonHelper.formatTime(calendar.getTimeInMillis(), DateFormat.SHORT, context);
    }

    /** A moment (milliseconds) as a short time of day. */
    public static String formatTime(long millis, Context context) {
        return CommonHelper.formatTime(millis, DateFormat.SHORT, context);
    }

    /** Shows a stage's minutes in view, its marker tinted with the stage's colour. */
    public static void bindValue(TextView view, Context context, int minutes, int color) {
        if (view == null) {
            return;
        }
        view.setText(CommonHelper.formatMinutes(minutes, context));
        TextViewCompat.setCompoundDrawableTintList(view, ColorStateList.valueOf(color));
    }
}
