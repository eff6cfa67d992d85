package unnamed;

import android.content.Context;

import com.mc.miband1.model.UserPreferences;

/**
 * Helpers for the steps and calories screens.
 */
public final class StepsUtils {

    private StepsUtils() {
    }

    /**
     * Label of the energy unit chosen in the settings: calories unit 1 is kJ (the values are
     * converted at 4.184 kJ per kcal where they are shown), any other value kcal.
     */
    public static String getEnergyUnitLabel(Context context) {
        return UserPreferences.getInstance(context).getCaloriesUnit() == 1 ? "kJ" : "kcal";
    }
}
