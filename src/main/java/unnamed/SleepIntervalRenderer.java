/*
 * Maps sleep phase types to colours and builds filled chart data sets from them. The colours are
 * read once from resources, when the shared instance is first requested, through the application
 * context, and are reused on every later call. createDataSet labels each set with the interval's
 * readable type and draws it as a fully opaque filled shape in that type's colour.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.mc.miband1.R;
import com.mc.miband1.model2.SleepIntervalData;

import java.util.List;

/**
 * Draws one sleep phase of a night chart: the closed box of entries is filled in the phase's
 * colour (4 light, 5 deep, 7 awake, 8 REM, 11 walking).
 */
public final class SleepIntervalRenderer {

    /**
     * Created lazily under the class lock in getInstance; contexts passed later are ignored, so
     * the colours come from the first context's resources.
     */
    private static SleepIntervalRenderer instance;

    private final int lightColor;
    private final int deepColor;
    private final int awakeColor;
    private final int remColor;
    private final int walkingColor;

    private SleepIntervalRenderer(Context context) {
        this.lightColor = ContextCompat.getColor(context, R.color.light_sleep);
        this.deepColor = ContextCompat.getColor(context, R.color.deep_sleep);
        this.awakeColor = ContextCompat.getColor(context, R.color.awake_sleep);
        this.remColor = ContextCompat.getColor(context, R.color.rem_sleep);
        this.walkingColor = ContextCompat.getColor(context, R.color.walking_sleep);
    }

    public static synchronized SleepIntervalRenderer getInstance(Context context) {
        if (instance == null) {
            instance = new SleepIntervalRenderer(context.getApplicationContext());
        }
        return instance;
    }

    public final int getColor(int type) {
        switch (type) {
            case 5:
                return this.deepColor;
            case 7:
                return this.awakeColor;
            case 8:
                return this.remColor;
            case 11:
                return this.walkingColor;
            default:
                // Type 4 and any unrecognized type fall back to the light colour.
                return this.lightColor;
        }
    }

    public final LineDataSet createDataSet(Context context, List<Entry> entries, SleepIntervalData interval) {
        LineDataSet dataSet = new LineDataSet(entries, interval.getTypeDescriptionReadable(context));
        int color = getColor(interval.getType());
        dataSet.setColor(color);
        dataSet.setFillColor(color);
        // Alpha 255 makes the fill opaque, and a line width of 0 leaves only the filled shape
        // visible.
        dataSet.setFillAlpha(255);
        dataSet.setDrawFilled(true);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setLineWidth(0.0f);
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        return dataSet;
    }
}
