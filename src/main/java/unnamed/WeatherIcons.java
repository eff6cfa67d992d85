package unnamed;

import android.content.Context;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

/**
 * The band's weather icon and the condition text sent with it, from a weather condition code.
 */
public final class WeatherIcons {

    private WeatherIcons() {
    }

    /**
     * The band's icon code for the condition. The band's icon table is not in this build: every
     * condition gets 0, the value sent when the current conditions cannot be read.
     */
    public static byte getIconCode(UserPreferences preferences, int conditionCode) {
        return 0;
    }

    /**
     * The text shown for the condition. The translated condition names are not in this build, so
     * the provider's own condition text is used; empty when it gave none.
     */
    public static String getIconText(Context context, int conditionCode, String condition) {
        return condition == null ? "" : condition;
    }

    /**
     * The drawable shown for the condition in the status notification. The per-condition icon set
     * is not in this build: every condition shows the cloud icon.
     */
    public static int getWeatherIconRes(UserPreferences preferences, int conditionCode) {
        return R.drawable.cloud;
    }
}
