package unnamed;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.mc.miband1.bluetooth.BLEManager;

/**
 * A service action that needs only the context: kind 0 and 4 refresh the weather on the band,
 * 1 schedules the next weather update, 2 checks that GPS is on for a workout (opens the location
 * settings when it is off), 3 schedules the current-weather update.
 */
public final class ContextTask2 implements Runnable {
    public final ServiceActionReceiver receiver;
    public final Context context;
    public final int kind;

    public ContextTask2(ServiceActionReceiver receiver, Context context, int kind) {
        this.receiver = receiver;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                WeatherHelper.scheduleWeatherUpdate(this.context);
                return;
            case 2:
                checkGps();
                return;
            case 3:
                WeatherHelper.scheduleCurrentWeather(this.context);
                return;
            default:
                BLEManager manager = this.receiver.service.bleManager;
                if (manager != null && manager.bandHandler != null) {
                    manager.bandHandler.syncWeather();
                }
                return;
        }
    }

    private void checkGps() {
        LocationManager locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
