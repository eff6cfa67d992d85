/*
 * Shows the weather settings screen and keeps it in step with UserPreferences. onCreate reads the
 * stored preferences to set each row's value and visibility, then wires switch, picker, provider
 * and action listeners that call back into this activity. updateProviderViews, updateCityHint and
 * updateLastSyncTimes redraw the parts of the screen that depend on changing settings. A
 * location-picker result saves coordinates and a place name, then resetAndRefresh clears the
 * next-refresh times and starts a fetch. The update receiver is registered in onResume and
 * unregistered in onPause and onDestroy, and the main-thread handler holds the one-minute
 * refreshing timeout.
 */
package com.mc.miband1.ui.weather;

import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.modelXHelper.SettingsHelper;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.DialogUtils;
import unnamed.DispatchReceiver;
import unnamed.FirmwareLimitUtils;
import unnamed.LicenseChecker;
import unnamed.MiFitConnectionHelper;
import unnamed.UiUtils;
import unnamed.WeatherActionRunnable;
import unnamed.WeatherHelper;
import unnamed.WeatherLinkClickListener;
import unnamed.WeatherCityClickListener;
import unnamed.WeatherPickerCallback;
import unnamed.WeatherPickerClickListener;
import unnamed.WeatherProviderItem;
import unnamed.WeatherProviderListener;
import unnamed.WeatherSwitchListener;

/**
 * Settings screen for weather; the listener objects built in onCreate receive this activity and an
 * integer mode, and use the public fields and helper methods below.
 */
public class WeatherActivity extends BaseActivity2 {
    /**
     * Used both as View.VISIBLE (0, against View.GONE written as 8) and as a zero index or mode
     * argument.
     */
    public static final int ZERO_VALUE = 0;

    /**
     * Set only through setRefreshing, which also dims the delete-cities row while it is true.
     */
    public boolean refreshing = false;

    /**
     * Main-looper handler, so the posted timeout runs on the UI thread and can touch views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Timeout task that setRefreshing posts and removes; onDestroy drops it together with every
     * other pending message.
     */
    public final WeatherActionRunnable refreshRunnable = new WeatherActionRunnable(this, 2);
    /**
     * Registered in onResume for six broadcast actions and unregistered in onPause and onDestroy.
     */
    public final DispatchReceiver updateReceiver = new DispatchReceiver(this, 21);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_weather);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar exists only because setSupportActionBar ran on the line before, and the
        // up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.settings_weather));
        // One color is applied to both the status bar and the toolbar so they match.
        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        Window window = getWindow();
        CommonHelper.setStatusBarColor(window, color, false);
        toolbar.setBackgroundColor(color);
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        // The warning row is visible only when isBandConnected returns true.
        findViewById(R.id.relativeMiFitWarning).setVisibility(MiFitConnectionHelper.isBandConnected(getApplicationContext(), false) ? ZERO_VALUE : 8);
        updateCityHint();
        updateLastSyncTimes();
        // The proxy-request row appears only after setup is complete, and the watch-update title
        // and hint are swapped to their proxy wording in that same case.
        findViewById(R.id.relativeWeatherProxyRequest).setVisibility(userPreferences.isSetupComplete() ? ZERO_VALUE : 8);
        if (userPreferences.isSetupComplete()) {
            ((TextView) findViewById(R.id.textViewWeatherLastWatchUpdateTitle)).setText(R.string.weather_last_watch_proxy_response);
            ((TextView) findViewById(R.id.textViewWeatherUpdateNowHint)).setText(R.string.weather_watch_warning);
        }

        // The switch shows the inverse of the stored disable flag, and the container below is
        // hidden (GONE) while weather is disabled.
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeEnable), findViewById(R.id.switchEnable), !userPreferences.isWeatherDisable(), new WeatherSwitchListener(this, ZERO_VALUE), null);
        findViewById(R.id.container).setVisibility(UserPreferences.getInstance(getApplicationContext()).isWeatherDisable() ? 8 : ZERO_VALUE);

        DialogUtils.setClickListener(findViewById(R.id.relativeCity), new WeatherCityClickListener(this));
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeLocationAuto), findViewById(R.id.switchLocationAuto), userPreferences.isWeatherLocationAuto(), new WeatherSwitchListener(this, 1), null);
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeTranslate), findViewById(R.id.switchTranslate), !userPreferences.isWeatherTranslateDisable(), new WeatherSwitchListener(this, 2), null);
        // The improve-translation button is visible only while translation is enabled.
        findViewById(R.id.buttonImproveTranslation).setVisibility(userPreferences.isWeatherTranslateDisable() ? 8 : ZERO_VALUE);
        findViewById(R.id.buttonImproveTranslation).setOnClickListener(new WeatherLinkClickListener(this, 1));

        // Three unit labels at indexes 0 to 2, with the default label first.
        DialogUtils.bindChoice(this, findViewById(R.id.relativeTemperatureUnit), new WeatherPickerCallback(this, 1), new String[]{getString(R.string.caller_name_field_default), getString(R.string.temp_unit_c), getString(R.string.temp_unit_f)}, ZERO_VALUE, findViewById(R.id.textViewTemperatureUnitValue), new WeatherPickerClickListener(this, 1));
        // Items are added in the order 3, 0, 7, 6; each carries its own provider id, so the choice
        // maps to a stored id rather than to its list position. Ids 3 and 0 take their names from
        // weather_providers_array at those same indexes, so that array needs at least four
        // entries.
        ArrayList<WeatherProviderItem> providerOptions = new ArrayList<>();
        providerOptions.add(new WeatherProviderItem(3, getResources().getStringArray(R.array.weather_providers_array)[3], getString(R.string.weather_provider_free_warning)));
        providerOptions.add(new WeatherProviderItem(ZERO_VALUE, getResources().getStringArray(R.array.weather_providers_array)[ZERO_VALUE], ""));
        providerOptions.add(new WeatherProviderItem(7, getString(R.string.external_apps_sync), getString(R.string.weather_external_apps_recommended)));
        providerOptions.add(new WeatherProviderItem(6, getString(R.string.tasker_title), getString(R.string.open_tutorial)));
        DialogUtils.setupProviderSelector(this, findViewById(R.id.relativeProvider), new WeatherPickerCallback(this, 2), providerOptions, findViewById(R.id.textViewProviderValue), new WeatherProviderListener(this, 11));
        // Applies the provider-dependent visibility once the selector is in place; the same method
        // redraws these rows for a later provider choice.
        updateProviderViews();
        TextView textView = (TextView) findViewById(R.id.textViewWeatherSunRiseSetLicense);
        textView.setText(getString(R.string.sun_rise_and_sun_set_data_provided_by) + " https://sunrise-sunset.org");
        // Both data-source credits are shown only when isBandInfoSet is true.
        textView.setVisibility(userPreferences.isBandInfoSet() ? ZERO_VALUE : 8);
        TextView textView2 = (TextView) findViewById(R.id.textViewWeatherAqiLicense);
        textView2.setText(getString(R.string.aqi_data_provided_by) + " https://waqi.info");
        textView2.setVisibility(userPreferences.isBandInfoSet() ? ZERO_VALUE : 8);
        // Six interval labels at indexes 0 to 5, from 30 minutes up to 12 hours.
        DialogUtils.bindChoice(this, findViewById(R.id.relativeRefreshInterval), new WeatherPickerCallback(this, ZERO_VALUE), new String[]{getString(R.string.interval_30_minutes), getString(R.string.interval_1_hours), getString(R.string.interval_2_hours), getString(R.string.interval_3_hours), getString(R.string.interval_6_hours), getString(R.string.interval_12_hours)}, ZERO_VALUE, findViewById(R.id.textViewRefreshIntervalValue), new WeatherPickerClickListener(this, ZERO_VALUE));
        findViewById(R.id.buttonTaskerProvider).setOnClickListener(new WeatherLinkClickListener(this, ZERO_VALUE));
        DialogUtils.setClickListener(findViewById(R.id.relativeWeatherRefresh), new WeatherActionRunnable(this, ZERO_VALUE));
        // The delete-cities row and its divider show only after setup is complete, matching the
        // proxy rows above.
        findViewById(R.id.relativeWeatherDeleteCities).setVisibility(userPreferences.isSetupComplete() ? ZERO_VALUE : 8);
        findViewById(R.id.dividerWeatherDeleteCities).setVisibility(userPreferences.isSetupComplete() ? ZERO_VALUE : 8);
        DialogUtils.setClickListener(findViewById(R.id.relativeWeatherDeleteCities), new WeatherActionRunnable(this, 1));
        // Visible only for devices where isZdOrLdDevice returns true.
        findViewById(R.id.textViewFirmwareIssue).setVisibility(!userPreferences.isZdOrLdDevice() ? 8 : ZERO_VALUE);
        FirmwareLimitUtils.showLimitationWarning(this, getString(R.string.fw_limitation_warning));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Hands weather scheduling back to WeatherHelper before the handler and receiver are torn
        // down.
        WeatherHelper.INSTANCE.scheduleCurrentWeather(this);
        this.handler.removeCallbacksAndMessages(null);
        try {
            // Usually onPause has already unregistered the receiver; a second unregister throws,
            // which the empty catch absorbs.
            unregisterReceiver(this.updateReceiver);
        } catch (Exception unused) {
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is handled here, by finishing; every other item goes to the
        // superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // Unregisters on every pause so broadcasts stop reaching views of a screen that is not
            // in front.
            unregisterReceiver(this.updateReceiver);
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-reads the sync times on each resume, since they may have changed while the screen was
        // paused.
        updateLastSyncTimes();
        // Any of these six actions is delivered to updateReceiver.
        IntentFilter bandConnectFilter = new IntentFilter();
        bandConnectFilter.addAction("1a49176a-7315-4ddb-8e0a-20c4faa6ebb9");
        bandConnectFilter.addAction("d6ff1901-69d0-471d-ab45-d710f44ed1ae");
        bandConnectFilter.addAction("b4b8fc99-44b7-41f8-b1f4-132543b514fe");
        bandConnectFilter.addAction("c2b8244d-7c2d-490f-991a-e2aa84a48416");
        bandConnectFilter.addAction("182af070-a271-4eed-a22e-37cf0258a8ea");
        bandConnectFilter.addAction("f4f955f2-5ab9-467a-b22a-6c78ffac493d");
        try {
            // Exported registration gated by the permission from AppConstants, so only senders
            // holding it reach the receiver; if registration throws, the screen simply gets no
            // live updates.
            ContextCompat.registerReceiver(this, this.updateReceiver, bandConnectFilter, AppConstants.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception unused) {
        }
    }

    /**
     * The provider sync time is always shown. After setup, the proxy-request and watch-update rows
     * read two SettingsHelper keys; otherwise the watch row reads a third key.
     */
    public final void updateLastSyncTimes() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        setLastUpdateText(R.id.textViewWeatherLastProviderUpdate, userPreferences.getWeatherLastSync());
        if (userPreferences.isSetupComplete()) {
            setLastUpdateText(R.id.textViewWeatherLastProxyRequest, SettingsHelper.getLong("4c5afdee-cfa6-4e26-96d4-e87844a4fcb6"));
            setLastUpdateText(R.id.textViewWeatherLastWatchUpdate, SettingsHelper.getLong("18b594f1-12b4-4784-a8f0-24c1f9d3b575"));
        } else {
            setLastUpdateText(R.id.textViewWeatherLastWatchUpdate, SettingsHelper.getLong("a642956c-c674-4598-8a03-c03e3e4f2c21"));
        }
    }

    /**
     * Any positive value is formatted as a local date and time; 0 or a negative value, such as a
     * key never written, shows the not-available text.
     */
    public final void setLastUpdateText(int id, long lastSync) {
        TextView textView = (TextView) findViewById(id);
        if (lastSync > 0) {
            textView.setText(CommonHelper.formatDateTimeLocale(this, lastSync));
        } else {
            textView.setText(getString(R.string.last_sync_not_available));
        }
    }

    /**
     * An empty stored location shows the hint text in place of a city name.
     */
    public final void updateCityHint() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        TextView textView = (TextView) findViewById(R.id.textViewCityHint);
        if (userPreferences.getWeatherLocation().isEmpty()) {
            textView.setText(getString(R.string.settings_weather_city_hint));
        } else {
            textView.setText(userPreferences.getWeatherLocation());
        }
    }

    /**
     * Removing before posting keeps at most one timeout pending; calling with true twice, 30
     * seconds apart, leaves a single timeout 60 seconds after the second call, and calling with
     * false just cancels it.
     */
    public final void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        this.handler.removeCallbacks(this.refreshRunnable);
        // Refreshing state times out after one minute
        if (refreshing) {
            this.handler.postDelayed(this.refreshRunnable, 60000L);
        }
        View findViewById = findViewById(R.id.relativeWeatherDeleteCities);
        // Guarded against a missing view; when the view is missing, the dimming step is skipped.
        if (findViewById != null) {
            findViewById.setAlpha(refreshing ? 0.5f : 1.0f);
        }
    }

    /**
     * Zeroes both next-auto-refresh times and saves them before a forced fetch starts. The mode-3
     * action then runs right away, or after setup is complete only once the user closes the
     * watch-warning notice.
     */
    public final void resetAndRefresh() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        userPreferences.setWeatherNextAutoRefresh(0L);
        userPreferences.setWeatherNextAutoRefreshCurrent(0L);
        userPreferences.savePreferences(getApplicationContext());
        WeatherHelper.INSTANCE.fetchWeatherAsync(getApplicationContext(), true);
        Runnable action = new WeatherActionRunnable(this, 3);
        if (userPreferences.isSetupComplete()) {
            DialogUtils.showNoticeDialog(this, getString(R.string.notice_alert_title), getString(R.string.weather_watch_warning), action);
        } else {
            action.run();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the location picker
        if (requestCode == 10047 && resultCode == -1) {
            // Coordinates fall back to 0.0 when the extras are absent.
            double doubleExtra = data.getDoubleExtra("latitude", 0.0d);
            double d2 = data.getDoubleExtra("longitude", 0.0d);
            String stringExtra = data.getStringExtra("location_address");
            data.getStringExtra("zipcode");
            data.getBundleExtra("transition_bundle");
            Address address = (Address) data.getParcelableExtra("address");
            // Name fallback: the Address locality, then its sub-admin area, then location_address.
            // For example, a null Address keeps location_address, while an Address with an empty
            // locality and a sub-admin area of "X" gives "X".
            String locality = stringExtra;
            if (address != null) {
                locality = address.getLocality();
                if (TextUtils.isEmpty(locality)) {
                    locality = address.getSubAdminArea();
                }
            }
            if (TextUtils.isEmpty(locality)) {
                locality = stringExtra;
            }
            // Saved before updateCityHint runs so that the hint reads the new location, then
            // resetAndRefresh fetches weather for it.
            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            userPreferences.setWeatherLat(doubleExtra);
            userPreferences.setWeatherLong(d2);
            userPreferences.setWeatherLocation(locality);
            userPreferences.savePreferences(getApplicationContext());
            updateCityHint();
            resetAndRefresh();
        }
    }

    public final void updateProviderViews() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        // Provider 7 is the entry labeled for external-app sync in onCreate's list.
        boolean externalProvider = userPreferences.getWeatherProvider() == 7;
        // The license warning shows only for provider 3 when LicenseChecker's result differs from
        // getFlag(4).
        findViewById(R.id.textViewWeatherLicenseWarning).setVisibility((userPreferences.getWeatherProvider() != 3 || new LicenseChecker().check(this) == LicenseChecker.getFlag(4)) ? 8 : ZERO_VALUE);
        // With provider 7 the city, auto-location and interval rows are hidden and the
        // external-provider info card is shown instead; other providers get the reverse.
        findViewById(R.id.relativeCity).setVisibility(externalProvider ? 8 : ZERO_VALUE);
        findViewById(R.id.relativeLocationAuto).setVisibility(externalProvider ? 8 : ZERO_VALUE);
        findViewById(R.id.relativeRefreshInterval).setVisibility(externalProvider ? 8 : ZERO_VALUE);
        findViewById(R.id.cardExternalWeatherProviderInfo).setVisibility(externalProvider ? ZERO_VALUE : 8);
        // The button appears for providers 6 and 7, and its label follows the provider:
        // external-app sync for 7, the tasker title for 6.
        if (userPreferences.getWeatherProvider() == 6 || userPreferences.getWeatherProvider() == 7) {
            findViewById(R.id.buttonTaskerProvider).setVisibility(ZERO_VALUE);
            ((Button) findViewById(R.id.buttonTaskerProvider)).setText(userPreferences.getWeatherProvider() == 7 ? R.string.external_apps_sync : R.string.tasker_title);
        } else {
            findViewById(R.id.buttonTaskerProvider).setVisibility(8);
        }
        // The ToS row is hidden for providers 3, 6 and 7 and shown for others, such as 0.
        DialogUtils.setViewVisibility((userPreferences.getWeatherProvider() == 3 || userPreferences.getWeatherProvider() == 6 || userPreferences.getWeatherProvider() == 7) ? 8 : ZERO_VALUE, findViewById(R.id.relativeToS));
    }
}
