/*
 * Handles clicks on two weather links in WeatherActivity. Mode 0 opens a weather page in the
 * in-app web browser, and any other mode opens a fixed translation page through an external
 * ACTION_VIEW intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.weather.WeatherActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

public final class WeatherLinkClickListener implements View.OnClickListener {
    public final int mode;
    public final WeatherActivity activity;

    public WeatherLinkClickListener(WeatherActivity weatherActivity, int i) {
        this.mode = i;
        this.activity = weatherActivity;
    }

    @Override
    public final void onClick(View view) {
        byte[] bArr;
        int i = this.mode;
        // The activity itself serves as the Context for preferences, string lookups and starting
        // activities.
        Context context = this.activity;
        switch (i) {
            case 0:
                // Provider value 7 opens weather_generic_app.php. Every other provider opens the
                // page whose name is built from the byte array below, using the same base URL and
                // title.
                if (UserPreferences.getInstance(context.getApplicationContext()).getWeatherProvider() == 7) {
                    WebBrowserActivity.open(context, context.getString(R.string.settings_weather), AppConstants.getBaseUrl().concat("weather_generic_app.php"));
                    break;
                } else {
                    // The bytes are turned into a String with the platform default charset and
                    // appended to the base URL.
                    bArr = new byte[]{116, 97, 115, 107, 101, 114, 95, 119, 101, 97, 116, 104, 101, 114, 46, 112, 104, 112};
                    WebBrowserActivity.open(context, context.getString(R.string.settings_weather), AppConstants.getBaseUrl().concat(new String(bArr)));
                    break;
                }
            default:
                // Started from the activity, so the system picks an external app to view the
                // address.
                Intent action = new Intent("android.intent.action.VIEW");
                action.setData(Uri.parse("https://www.vendor.example/link/translateWeather.php"));
                context.startActivity(action);
                break;
        }
    }
}
