package unnamed;

import android.content.Context;

import org.osmdroid.util.GeoPoint;

/** Kind 0: a location of the running workout added to the workouts page's GPS track (on the UI thread). */
public final class LocationPointTask implements Runnable {

    public final int kind;
    public final WorkoutsFragment fragment;
    public final Context context;
    public final GeoPoint point;

    public LocationPointTask(int kind, WorkoutsFragment fragment, Context context, GeoPoint point) {
        this.kind = kind;
        this.fragment = fragment;
        this.context = context;
        this.point = point;
    }

    @Override
    public final void run() {
        if (this.kind == 0 && this.fragment.sessionManager != null) {
            this.fragment.sessionManager.addPoint(this.context, this.point);
        }
    }
}
