/*
 * Runs one of four weather-screen actions, chosen by the code given at construction. Code 0
 * refreshes unless the provider setting is 7, in which case it shows an information dialog
 * instead; code 1 asks for confirmation through a dialog, or only shows a loading toast while a
 * refresh is running; code 2 clears the refreshing state; any other code shows a loading toast and
 * spins the last-sync icon.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.weather.WeatherActivity;

public final class WeatherActionRunnable implements Runnable {

    public final int action;
    public final WeatherActivity activity;

    public WeatherActionRunnable(WeatherActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mTypeUpdate = action;
        WeatherActivity weatherActivity = activity;

        switch (mTypeUpdate) {
            case 0:
                // With provider value 7, no refresh is triggered here, and the dialog's OK button
                // only dismisses it.
                if (UserPreferences.getInstance(weatherActivity.getApplicationContext()).getWeatherProvider() == 7) {
                    new MaterialAlertDialogBuilder(weatherActivity)
                            .setTitle(R.string.external_apps_sync)
                            .setMessage(R.string.weather_external_apps_sync_hint)
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                } else {
                    weatherActivity.resetAndRefresh();

                }
                break;
            case 1:
                // During a refresh the confirmation dialog is not offered at all.
                if (weatherActivity.refreshing) {
                    Toast.makeText(weatherActivity, weatherActivity.getString(R.string.loading), Toast.LENGTH_SHORT).show();
                } else {
                    new MaterialAlertDialogBuilder(weatherActivity)
                            .setTitle(R.string.weather_delete_cities_watch)
                            .setMessage(R.string.weather_delete_cities_watch_confirm)
                            .setPositiveButton(android.R.string.ok, new DialogClickHandler4(this, 18))
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                }
                break;
            case 2:
                weatherActivity.setRefreshing(false);
                break;
            default:
                Toast.makeText(weatherActivity, weatherActivity.getString(R.string.loading), Toast.LENGTH_SHORT).show();
                // Type 1 is relative-to-self, so 0.5f puts the pivot at half the view's width and
                // height for a full turn about its centre.
                Animation startRotateAnim = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
                startRotateAnim.setDuration(400);
                // 400 ms per turn with 80 repeats gives 81 turns, about 32.4 seconds, at constant
                // speed because of the linear interpolator.
                startRotateAnim.setRepeatCount(80);
                startRotateAnim.setInterpolator(new LinearInterpolator());

                ImageView syncImageIcon = (ImageView) weatherActivity.findViewById(R.id.imageViewIconLastSync);
                // The icon may be missing from the current layout; in that case only the toast
                // appears.
                if (syncImageIcon != null) {
                    syncImageIcon.startAnimation(startRotateAnim);
                }


        }

    }
}
