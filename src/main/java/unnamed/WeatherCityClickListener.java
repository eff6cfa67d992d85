/*
 * The city edit field is a single-line text box prefilled with the stored location and shown in a
 * dialog. OK trims and stores the text, then has the activity refresh the row, and Cancel leaves
 * everything as it was.
 */
package unnamed;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.weather.WeatherActivity;

/**
 * City row of the weather screen: asks for the city name, stores it and shows it as the row's
 * hint. An empty name clears the city.
 */
public final class WeatherCityClickListener implements Runnable {

    public final WeatherActivity activity;

    public WeatherCityClickListener(WeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final WeatherActivity activity = this.activity;
        // The dialog and the EditText need the activity as their UI context, while the preferences
        // are read through the application context.
        final Context context = activity.getApplicationContext();
        final EditText editText = new EditText(activity);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setSingleLine(true);
        editText.setText(UserPreferences.getInstance(context).getWeatherLocation());
        new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.settings_weather_city)
                .setView(DialogUtils.wrapView(activity, editText))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    UserPreferences userPreferences = UserPreferences.getInstance(context);
                    // Trimming turns input made only of spaces into an empty name, which clears
                    // the city.
                    userPreferences.setWeatherLocation(editText.getText().toString().trim());
                    userPreferences.savePreferences(context);
                    activity.updateCityHint();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
