package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mc.miband1.model2.GPSData;

import org.osmdroid.util.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The GPS track of the running workout as the workouts page receives it: the points of the
 * location broadcasts, kept until the workout ends (release), and the child page that shows
 * them (the share fragment). Ready while not released; active (busy) once it holds a point.
 */
public class GpsTracker {

    /** Request code of the location permission asked by runWithPermission. */
    public static final int REQUEST_LOCATION = 10140;

    private final ArrayList<GeoPoint> points = new ArrayList<>();
    private boolean released;
    private Fragment shareFragment;

    public synchronized boolean isReady() {
        return !this.released;
    }

    public synchronized boolean isActive() {
        return !this.released && !this.points.isEmpty();
    }

    public synchronized boolean isBusy() {
        return isActive();
    }

    public synchronized void addPoint(Context context, GeoPoint point) {
        if (!this.released && point != null) {
            this.points.add(point);
        }
    }

    public synchronized void release() {
        this.released = true;
        this.points.clear();
    }

    /**
     * The workout's recorded points become the track (on the handler's thread, where the page
     * reads it); nothing changes once the track is released.
     */
    public void drawRoute(Context context, Handler handler, List<GPSData> gpsData) {
        final ArrayList<GeoPoint> route = new ArrayList<>();
        if (gpsData != null) {
            for (GPSData data : gpsData) {
                route.add(new GeoPoint(data.getLatitude(), data.getLongitude()));
            }
        }
        handler.post(() -> {
            synchronized (GpsTracker.this) {
                if (!this.released) {
                    this.points.clear();
                    this.points.addAll(route);
                }
            }
        });
    }

    public synchronized Fragment getShareFragment() {
        return this.shareFragment;
    }

    public synchronized void clearShare() {
        this.shareFragment = null;
    }

    /** Runs task when the page may read the location; otherwise the page asks for the permission. */
    public void runWithPermission(Fragment host, Runnable task) {
        Context context = host.getContext();
        if (context == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            task.run();
        } else {
            host.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
    }
}
