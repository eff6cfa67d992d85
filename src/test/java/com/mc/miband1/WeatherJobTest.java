/*
 * Exercises the generic weather receiver from both ends. A broadcast with a primary and a
 * secondary JSON payload goes to GenericWeatherReceiver, and the stored location and temperature
 * are read back from UserPreferences. The intent the receiver sends onward is then caught among
 * the app's broadcasts and replayed into GlobalMainReceiver against fresh preferences. Other tests
 * call the receiver's parse helpers directly to check Kelvin conversion, rejection of zero or
 * non-numeric values, and how a forecast list is rebuilt with today first. awaitSentToService
 * polls the broadcast log while idling the main looper.
 */
package com.mc.miband1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.receiver.GlobalMainReceiver;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConstants;
import unnamed.Weather;
import unnamed.WeatherHelper;
import unnamed.WeatherInfo;

/** A weather broadcast is stored and handed to the band service, which stores it on its side. */
@RunWith(RobolectricTestRunner.class)
public class WeatherJobTest {
    private static final String ACTION = "nodomain.freeyourgadget.gadgetbridge.ACTION_GENERIC_WEATHER";

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        UserPreferences.replaceInstance(null);
    }

    private static UserPreferences preferences(int provider) {
        UserPreferences preferences = new UserPreferences();
        preferences.setWeatherProvider(provider);
        UserPreferences.replaceInstance(preferences);
        return preferences;
    }

    /**
     * The secondary payload carries one entry flagged as the current location, at 293.15 K; the
     * first test expects this entry, not the primary one, to end up stored.
     */
    private static Intent broadcast(String primary) {
        return new Intent(ACTION).putExtra("WeatherJson", primary)
                .putExtra("WeatherSecondaryJson", "[{\"location\":\"Bergen\",\"isCurrentLocation\":1,\"currentTemp\":293.15}]");
    }

    private Intent awaitSentToService(int rounds) throws InterruptedException {
        return awaitSentToService(rounds, null);
    }

    /** The first intent handed to the service (of the given type, null: any). */
    private Intent awaitSentToService(int rounds, String type) throws InterruptedException {
        // Each round idles the main looper, scans every broadcast sent so far and then sleeps 50
        // ms. 100 rounds wait about 5 s, and null means no match came in time.
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // a copy: the app sends from its own threads while this reads
            for (Intent intent : new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())) {
                if (AppConstants.hexDigitsString.equals(intent.getAction())
                        && (type == null || type.equals(intent.getStringExtra("type")))) {
                    return intent;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void broadcastStoresTheCurrentLocationAndTheServiceSideStoresWhatItIsSent() throws Exception {
        // The weather fetch the broadcast starts is held back for 10 s after another test's fetch.
        WeatherHelper.INSTANCE.lastSecondaryUpdateTime = 0;
        // Provider 7 is the one this receiver acts on in these tests; the second test shows that
        // provider 1 leaves the preferences untouched.
        UserPreferences app = preferences(7);
        new GenericWeatherReceiver().onReceive(context, broadcast("{\"location\":\"Oslo\",\"currentTemp\":283.15}"));
        assertEquals("Bergen", app.getWeatherLocation());
        // 293.15 K minus 273.15 gives 20 °C, while the primary payload's 283.15 K would give 10
        // °C, so the value shows which entry won.
        assertEquals(20.0f, app.getWeatherDataParsed().current.temp, 0.01f);

        Intent sent = awaitSentToService(100);
        assertNotNull(sent);
        assertEquals(GlobalMainReceiver.class.getName(), sent.getComponent().getClassName());
        // A fresh preferences instance stands for the service side, so the values asserted below
        // can only come from replaying the sent intent.
        UserPreferences service = preferences(7);
        new GlobalMainReceiver().onReceive(context, sent);
        assertEquals("Bergen", service.getWeatherLocation());
        assertEquals(20.0f, service.getWeatherDataParsed().current.temp, 0.01f);
        // The fetch the broadcast started hands the stored weather on too (its thread ends in this test).
        assertNotNull(awaitSentToService(100, "212a794a-8c5e-49d3-9a13-7a8a24e04dda"));
    }

    @Test
    public void anotherProviderOrAMalformedPayloadStoresAndSendsNothing() throws Exception {
        UserPreferences other = preferences(1);
        new GenericWeatherReceiver().onReceive(context, broadcast("{\"location\":\"Oslo\"}"));
        assertEquals("", other.getWeatherLocation());

        UserPreferences generic = preferences(7);
        // Broken JSON on the accepted provider stores nothing either. The 10-round wait (about
        // half a second) then finds no intent sent to the service.
        new GenericWeatherReceiver().onReceive(context, broadcast("{not json"));
        assertEquals("", generic.getWeatherLocation());
        assertNull(awaitSentToService(10));
    }

    @Test
    public void temperaturesArriveInKelvinAndBecomeCelsiusOrFahrenheit() throws Exception {
        GenericWeatherReceiver receiver = new GenericWeatherReceiver();
        JSONObject json = new JSONObject("{\"t\":300.15,\"zero\":0,\"text\":\"300\"}");
        // The default unit gives Celsius: 300.15 - 273.15 = 27.
        assertEquals(27.0f, receiver.parseTemperature(json, "t"), 0.01f);
        receiver.temperatureUnit = 2;
        // Unit 2 gives Fahrenheit: 27 * 9 / 5 + 32 = 80.6.
        assertEquals(80.6f, receiver.parseTemperature(json, "t"), 0.01f);
        // A zero value and a string value both parse to null rather than to a temperature.
        assertNull(receiver.parseTemperature(json, "zero"));
        assertNull(receiver.parseTemperature(json, "text"));
    }

    @Test
    public void todayIsPutFirstInTheForecastAndUndatedDaysGetOneDayPerPosition() throws Exception {
        int now = 1_700_000_000;
        Weather weather = new GenericWeatherReceiver().parseWeather(new JSONObject(
                "{\"timestamp\":" + now + ",\"currentTemp\":293.15,\"forecasts\":[{\"maxTemp\":295.15},{}]}"));

        // Two forecast entries come in and three go out, because an entry for today is put in
        // front.
        assertEquals(3, weather.forecasts.size());
        WeatherInfo today = (WeatherInfo) weather.forecasts.get(0);
        // Today keeps the payload's own timestamp and takes currentTemp: 293.15 K = 20 °C.
        assertEquals(now, today.timestamp);
        assertEquals(20.0f, today.temp, 0.01f);
        int midnight = GenericWeatherReceiver.dayStartSeconds(now);
        // Undated entries are placed whole days after the start of today. Position 1 sits at
        // midnight plus 86400 s and position 2 at midnight plus 172800 s. The first also keeps its
        // maxTemp: 295.15 K = 22 °C.
        assertEquals(midnight + 86400, ((WeatherInfo) weather.forecasts.get(1)).timestamp);
        assertEquals(22.0f, ((WeatherInfo) weather.forecasts.get(1)).maxTemp, 0.01f);
        assertEquals(midnight + 2 * 86400, ((WeatherInfo) weather.forecasts.get(2)).timestamp);
    }
}
