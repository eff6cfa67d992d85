package unnamed;

import android.content.Context;
import android.content.Intent;

/** Redraws the app's home-screen widgets once the weather was refreshed. */
public final class WeatherWidget {
    public static final WeatherWidget INSTANCE = new WeatherWidget();

    private WeatherWidget() {
    }

    public static void update(Context context) {
        Intent intent = new Intent("com.mc.miband.forceUpdateWidget");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
