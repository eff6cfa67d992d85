/*
 * Looks up the last known GPS fix and hands it to consumer, calling update and then flush. Nothing
 * happens if the location service is missing, if neither fine nor coarse location permission is
 * granted, or if no fix is cached. consumer must be set before a cached fix can arrive.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/** Reads the last known GPS location and passes it to the consumer. */
public class LocationRefresher {

  public final LoaderSource callbacks;
  public final Handler handler;
  public final LocationState state = new LocationState();
  public LocationConsumer consumer;

  public LocationRefresher(LoaderSource callbacks) {
    this.callbacks = callbacks;
    this.handler = new Handler(Looper.getMainLooper());
  }

  public final void refreshLastLocation(Context context) {
    LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    if (manager == null) return;
    // Either permission is enough; the method returns early only when both are denied.
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) return;
    Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    if (location != null) { consumer.update(location); consumer.flush(); }
  }
  
}
