/*
 * Obtains one device location on demand for weather features, as a short-lived foreground service.
 * tryStartService starts it only when location permission is granted (background permission as
 * well on Android 10+) and GPS is enabled, passing a request type and an optional location name as
 * extras. onStartCommand resets the per-request fields, asks the fused provider for the last known
 * location and posts a delayed completion task. onLocationResult either broadcasts the coordinates
 * (type 1) or stores them with a geocoded address in UserPreferences and forwards a weather
 * request to BaseService. resetPendingLocation refreshes weather only for type 0.
 */
package com.mc.miband1;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;

import java.util.List;
import java.util.Locale;

import unnamed.AppConstants;
import unnamed.CallbackDispatcher3;
import unnamed.CommonHelper;
import unnamed.DelayedRunnable;
import unnamed.LocationWeatherTask;
import unnamed.MultiCallback;
import unnamed.NotificationHelper;
import unnamed.ReverseGeocoder;
import unnamed.WeatherHelper;
import unnamed.WeatherLocationListener;

public class NotifyLocationWeatherService extends Service {

    public static final int DEFAULT_MODE = 0;
    public static final int NOTIFICATION_ID = 10141;
    /**
     * Type 1 broadcasts the raw coordinates; any other type stores them. Type 0 (DEFAULT_MODE)
     * also triggers resetPendingLocation. It is reset to 0 on each start command.
     */
    public int requestType;
    /**
     * Optional location name; when non-empty, resetPendingLocation broadcasts it before refreshing
     * weather.
     */
    public String locationName;
    /**
     * Set once a non-null fix is handled and read by stopListeners; volatile so a write made on
     * another thread is visible.
     */
    public volatile boolean locationReceived;
    public android.location.LocationManager locationManager;
    /**
     * These listeners are removed from locationManager in stopListeners; each field is nulled only
     * if its removal did not throw.
     */
    public WeatherLocationListener gpsListener;
    public WeatherLocationListener networkListener;
    public WeatherLocationListener fallbackListener;

    public NotifyLocationWeatherService() {
    }

    public static void requestWeatherUpdate(Context context) {
        // Requests type 1 with no location name; the start result is ignored.
        tryStartService(context, 1, null);
    }

    /**
     * Returns false without starting in these cases: neither fine nor coarse location is granted,
     * background location is missing on Android 10+, there is no LocationManager, GPS is disabled,
     * or the check throws. Otherwise it returns true unless startForegroundService throws. For
     * example, API 28 with only coarse location passes the permission checks.
     */
    public static boolean tryStartService(Context context, int requestType, String locationName) {
        boolean grantedFine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean grantedCoarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Before Android 10 there is no separate background permission, so it counts as granted.
        boolean grantedBackground = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if ((!grantedFine && !grantedCoarse) || !grantedBackground) {
            return false;
        }
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return false;
            }
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gpsEnabled) {
                return false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
        Intent intent = new Intent(context, NotifyLocationWeatherService.class);
        intent.putExtra("0d34cc8d-fae8-4612-8306-faa8501a052f", requestType);
        // An empty name is not attached, so the service reads null for it.
        if (locationName != null && locationName.length() > 0) {
            intent.putExtra("4d7f0d1a-a6e6-47fb-9f02-535eb0a6fb43", locationName);
        }
        boolean started = true;
        try {
            ContextCompat.startForegroundService(context, intent);
        } catch (Throwable throwable) {
            started = false;
            throwable.printStackTrace();
        }
        return started;
    }

    /**
     * Each removal has its own try so one failure does not skip the others. If stopIfIdle is set
     * and no fix has arrived yet, it runs the type-0 weather refresh and stops the service.
     */
    public final void stopListeners(boolean stopIfIdle) {
        try {
            this.locationManager.removeUpdates(this.gpsListener);
            this.gpsListener = null;
        } catch (Exception e) {
        }
        try {
            this.locationManager.removeUpdates(this.networkListener);
            this.networkListener = null;
        } catch (Exception e) {
        }
        try {
            this.locationManager.removeUpdates(this.fallbackListener);
            this.fallbackListener = null;
        } catch (Exception e) {
        }
        if (stopIfIdle && !this.locationReceived) {
            resetPendingLocation();
            stopSelfAndForeground();
        }
    }

    /**
     * A null fix is ignored and the service keeps running. The received flag is set first, so a
     * later stopListeners(true) does not also refresh and stop.
     */
    public final void onLocationResult(Location location) {
        if (location == null) {
            return;
        }
        this.locationReceived = true;
        if (this.requestType == 1) {
            String requestId = "5e031d86-f9a6-4a4b-8428-7bb0001b4df8";
            Intent intent = CommonHelper.createInternalIntent(requestId);
            intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", true);
            intent.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", location.getLatitude());
            intent.putExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", location.getLongitude());
            CommonHelper.sendInternalBroadcast(getApplicationContext(), intent);
        } else {
            // The coordinates are saved before geocoding, so they stay stored even if the lookup
            // fails.
            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            userPreferences.setWeatherLat(location.getLatitude());
            userPreferences.setWeatherLong(location.getLongitude());

            // Geocoding needs a platform backend. Only the first address is used, and any failure
            // keeps the previously stored location text.
            if (Geocoder.isPresent()) {
                try {
                    Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                    List<Address> addressList = new ReverseGeocoder(geocoder).lookup(location.getLatitude(), location.getLongitude());
                    if (addressList != null && addressList.size() > 0) {
                        Address address = addressList.get(0);
                        String locSafe = WeatherHelper.formatAddress(address);
                        userPreferences.setWeatherLocation(locSafe);
                    }
                } catch (Exception e) {
                }
            }

            // The values are read back from preferences, so the location string is the old one
            // whenever geocoding did not update it.
            Intent intent = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
            intent.putExtra("type", "274bdbde-6fa7-49cf-a48d-b7eed5abcd6e");
            intent.putExtra("lat", userPreferences.getWeatherLat());
            intent.putExtra("lng", userPreferences.getWeatherLong());
            intent.putExtra("location", userPreferences.getWeatherLocation());
            BaseService.sendToService(getApplicationContext(), intent);
            // This only has an effect for type 0.
            resetPendingLocation();
        }
        // Both branches end the service once a fix has been handled.
        stopSelfAndForeground();
    }

    public final void stopSelfAndForeground() {
        stopSelf();
        stopForeground(true);
    }

    /**
     * Runs only for request type 0. With a non-empty name it broadcasts the name, then starts an
     * async weather fetch; without one it only fetches.
     */
    public final void resetPendingLocation() {
        if (requestType != 0) {
            return;
        }
        if (this.locationName != null && this.locationName.length() > 0) {
            String requestId = "ebdd390e-8eef-4021-a25f-d49e8c98383d";
            Intent intent = CommonHelper.createInternalIntent(requestId);
            intent.putExtra("4d7f0d1a-a6e6-47fb-9f02-535eb0a6fb43", this.locationName);
            CommonHelper.sendInternalBroadcast(getApplicationContext(), intent);
            WeatherHelper.INSTANCE.fetchWeatherAsync(getApplicationContext(), false);
        } else {
            WeatherHelper.INSTANCE.fetchWeatherAsync(getApplicationContext(), false);
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Context context = getApplicationContext();
            startForeground(10141,
                    NotificationHelper.buildLocationUpdateNotification(requestType, context),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            Context context = getApplicationContext();
            startForeground(10141,
                    NotificationHelper.buildLocationUpdateNotification(requestType, context));
        }
        // Clears the previous request's values. A null intent leaves type 0 and no name.
        this.requestType = 0;
        this.locationName = null;
        this.locationReceived = false;
        if (intent != null) {
            this.requestType = intent.getIntExtra("0d34cc8d-fae8-4612-8306-faa8501a052f", DEFAULT_MODE);
            this.locationName = intent.getStringExtra("4d7f0d1a-a6e6-47fb-9f02-535eb0a6fb43");
        }
        // Either fine or coarse permission is enough to query the last location.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                try {
                    Context context = getApplicationContext();
                    LocationWeatherTask completeListener = new LocationWeatherTask(this, 0);
                    CallbackDispatcher3 successListener = new CallbackDispatcher3(this, 6);
                    FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(context);
                    Handler locationHandler = new Handler(context.getMainLooper());
                    // The completion task is posted on a main-looper handler to run 12000 ms
                    // later. The same listener object is also wired to task failure below.
                    locationHandler.postDelayed(new DelayedRunnable(completeListener, 22), 12000);
                    Task<android.location.Location> task = locationClient.getLastLocation();
                    task.addOnFailureListener(new MultiCallback(locationHandler, completeListener, false, 18));
                    task.addOnSuccessListener(new MultiCallback(locationHandler, successListener, false, 17));
                    // Returns with the service still in the foreground; the registered callbacks
                    // finish the request.
                    return START_NOT_STICKY;
                } catch (Exception exception) {
                }
        }
        // Reached without permission or when setup threw; a type-0 request still refreshes weather
        // before the service stops.
        if (this.requestType == 0) {
            resetPendingLocation();
        }
        stopSelfAndForeground();
        return START_NOT_STICKY;
    }
}
