package unnamed;

import android.content.Context;

import com.mc.miband1.model.UserPreferences;

/**
 * The current choice of a list row, as the position of the label the row shows. mode names the
 * row: 4 the heart chart type (HeartChartSettingsActivity), 5 the heart monitor interval
 * (HeartMonitorSettingsActivity).
 */
public final class ItemSelectHandler extends IntGetter {
    public final Object owner;
    public final int mode;

    public ItemSelectHandler(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final int getValue() {
        switch (this.mode) {
            case 4:
                return UserPreferences.getInstance(((Context) this.owner).getApplicationContext()).getHeartGraphType();
            case 5:
                return UserPreferences.getInstance(((Context) this.owner).getApplicationContext()).getHeartMonitorIntervalCode();
            default:
                return 0;
        }
    }
}
