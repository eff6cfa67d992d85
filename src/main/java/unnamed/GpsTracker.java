package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import org.osmdroid.util.GeoPoint;

import java.util.ArrayList;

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
