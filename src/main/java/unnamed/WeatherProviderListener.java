package unnamed;

import android.content.Context;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.weather.WeatherActivity;

/**
 * Stores the weather provider picked on the weather screen and updates the rows that depend on
 * the provider.
 */
public final class WeatherProviderListener extends IntCallback {

    public final WeatherActivity activity;
    public final int mode;

    public WeatherProviderListener(WeatherActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onValue(int providerId) {
        Context context = this.activity.getApplicationContext();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        userPreferences.setWeatherProvider(providerId);
        userPreferences.savePreferences(context);
        this.activity.updateProviderViews();
    }
}
