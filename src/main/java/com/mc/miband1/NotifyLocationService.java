/*
 * Runs a foreground location-tracking service and hands each location fix to a background thread.
 * Each start command first enters the foreground, then resolves a ReminderManager for the current
 * BLEManager instance once per run. It reads the frequency, skip and stop extras, maps the
 * frequency code to an interval and posts a DelayedLocationStart on the main-looper handler. Fixes
 * arrive in onLocationChanged, which submits a LookupTask to a lazily created single-thread
 * executor. The running flag gates restarts, and onDestroy and stopTracking both clear it.
 */
package com.mc.miband1;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.mc.miband1.bluetooth.BLEManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CommonHelper;
import unnamed.DelayedLocationStart;
import unnamed.DispatchRunnable10;
import unnamed.LookupTask;
import unnamed.NotificationHelper;
import unnamed.ReminderManager;

public class NotifyLocationService extends Service implements LocationListener {

    public static final int FLAG_NONE = 0;

    public Handler handler;
    /**
     * True once a ReminderManager has been obtained; every stop path in onStartCommand resets it,
     * so the next start command resolves the manager again.
     */
    public boolean started = false;
    /**
     * Set from ReminderManager.forBand. stopTracking dereferences it without a null check, so it
     * must be set before stopTracking runs.
     */
    public ReminderManager locationTask;
    /**
     * Created on the first fix and shut down and nulled in onDestroy; a single thread means
     * lookups run one at a time in submission order.
     */
    public ExecutorService executor;
    /**
     * When set, a start command whose skip extra is true returns without posting a new start;
     * onDestroy and stopTracking clear it.
     */
    public boolean running;

    public NotifyLocationService() {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported, so the service works only in started mode.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Bound to the main looper, so the posted start and destroy runnables run on the main
        // thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        handler.post(new DispatchRunnable10(this, 9));
        running = false;
        if (executor != null) {
            // shutdownNow interrupts a running lookup and drops queued ones; nulling the field
            // lets a later fix build a fresh executor.
            executor.shutdownNow();
            executor = null;
        }
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public final void onProviderEnabled(String provider) {

    }

    @Override
    public final void onProviderDisabled(String provider) {

    }

    @Override
    public final void onLocationChanged(Location location) {
        // Reads the field once, so the null check and the submit use the same reference.
        ExecutorService executor = this.executor;
        if (executor == null) {
            this.executor = executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new LookupTask(15, this, location));
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // startForeground runs on every start command, before any early-stop path; Android 10+
        // also receives the location service type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(10140,
                    NotificationHelper.buildLocationServiceNotification(getApplicationContext()), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            startForeground(10140, NotificationHelper.buildLocationServiceNotification(getApplicationContext()));
        }

        long locationFreq = 0;

        // If no ReminderManager exists for BLEManager.instance, the service stops itself and asks
        // not to be recreated.
        if (!started) {
            locationTask = ReminderManager.forBand(BLEManager.instance);
            if (locationTask == null) {
                started = false;
                stopForeground(true);
                stopSelf();
                return START_NOT_STICKY;
            }
            started = true;
        }

        // A null intent is what the system delivers when it recreates a sticky service; this stops
        // the service instead of resuming tracking.
        if (intent == null) {
            started = false;
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }

        // The defaults are frequency code 1, skip-if-running true and no forced stop.
        int frequency = intent.getIntExtra("7b09203f-1a62-40e4-9c39-d1df6f527ed0", 1);
        boolean skipIfRunning = intent.getBooleanExtra("9b3fe8b2-30e6-4f78-8e68-7179cadb7858", true);
        boolean forceStop = intent.getBooleanExtra("be13221b-cbc0-4d0c-adf2-1425ca0884b6", false);

        if (forceStop) {
            started = false;
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }

        // Do not re-start the task
        if (skipIfRunning && running) {
            return START_NOT_STICKY;
        }

        // Mapping: code 2 gives 10000, code 3 gives 20000, code 90 gives 1000, and any other code,
        // including the default 1, gives 4000. For example, frequency 3 passes 20000.
        locationFreq = 4000;
        if (frequency == 2) {
            locationFreq = 10000;
        } else if (frequency == 3) {
            locationFreq = 20000;
        }
        if (frequency == 90) {
            locationFreq = 1000;
        }
        handler.post(new DelayedLocationStart(this, locationFreq));

        // START_STICKY lets the system recreate the service after it is killed; that restart
        // arrives with a null intent, which the check above handles.
        return START_STICKY;
    }

    /**
     * Returns the GPS provider's name when that provider exists and has a name. If the lookup
     * throws or finds nothing, it returns the best enabled provider for high power, fine accuracy
     * and high horizontal accuracy without altitude or bearing. That result is null when no
     * provider matches.
     */
    public final String getLocationProviderName() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        String locationProvider;
        try {
            LocationProvider provider = locationManager.getProvider(LocationManager.GPS_PROVIDER);
            if (provider != null && provider.getName() != null) {
                return provider.getName();
            } else {
                // Sends the missing-provider case through the same fallback as a real failure.
                throw new Exception("null");
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            Criteria criteria = new Criteria();
            // 3 = POWER_HIGH
            criteria.setPowerRequirement(Criteria.POWER_HIGH);
            // Criteria.ACCURACY_FINE
            criteria.setAccuracy(1);
            // 3 = ACCURACY_HIGH
            criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            // Passing true considers only providers that are currently enabled.
            locationProvider = locationManager.getBestProvider(criteria, true);
        }
        return locationProvider;
    }

    /**
     * When warn is true, a type-5 location permission warning is sent first. The reminder task is
     * stopped only if it is enabled, then running is cleared and the service leaves the foreground
     * and stops.
     */
    public final void stopTracking(boolean warn) {
        if (warn) {
            CommonHelper.sendTypedMessage(getApplicationContext(), 5, getString(R.string.permission_location_warning));
        }
        if (locationTask.enabled) {
            this.locationTask.stop();
        }
        this.running = false;
        stopForeground(true);
        stopSelf();
    }
}
