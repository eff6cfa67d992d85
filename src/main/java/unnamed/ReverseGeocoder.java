package unnamed;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;

/** Finds the address of a place from its coordinates. */
public final class ReverseGeocoder {
    public final Geocoder geocoder;

    public ReverseGeocoder(Geocoder geocoder) {
        this.geocoder = geocoder;
    }

    /** The best matching address first; empty or null when none is known. */
    public List<Address> lookup(double latitude, double longitude) throws IOException {
        return geocoder.getFromLocation(latitude, longitude, 1);
    }
}
