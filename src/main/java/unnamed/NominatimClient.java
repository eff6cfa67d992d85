/*
 * Queries the public Nominatim geocoding service over HTTP and turns its JSON replies into Android
 * Address objects. searchAddresses and reverseGeocode both build a URL from baseUrl, the locale's
 * language and their arguments. They fetch the body through HttpUtils.fetchBody with userAgent and
 * pass each JSON result object to parseAddress. A null body or malformed JSON surfaces as an
 * IOException with no message. Results that parseAddress rejects are dropped instead of failing
 * the call.
 */
package unnamed;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;

import android.location.Address;
import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.StringReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

public class NominatimClient {
    /**
     * Root of the service; each request appends a script name such as search.php? directly to it,
     * so it must end with a slash.
     */
    public final String baseUrl;
    public final Locale locale;
    /**
     * Sent with every request; Nominatim's usage policy asks clients to identify themselves this
     * way.
     */
    public final String userAgent;

    /**
     * Uses the device's default locale, which then sets both the accept-language parameter and the
     * locale of every returned Address.
     */
    public NominatimClient(String userAgent) {
        this(Locale.getDefault(), userAgent);
    }

    public NominatimClient(Locale locale, String userAgent) {
        this.locale = locale;
        this.baseUrl = "https://nominatim.openstreetmap.org/";
        this.userAgent = userAgent;
    }

    /**
     * Geocodes free text into at most 20 matches; the four coordinates describe an optional
     * viewbox, and bounded decides whether that box is a hard limit.
     */
    public final ArrayList<Address> searchAddresses(String query, double lowerLeftLatitude, double lowerLeftLongitude, double upperRightLatitude, double upperRightLongitude, boolean bounded) throws IOException {
        StringBuilder append = ChartStyler.appendParam(QueryFactory.appendParts(new StringBuilder(), this.baseUrl, "search.php?"), "format=json&accept-language=");
        append.append(this.locale.getLanguage());
        append.append("&addressdetails=1&limit=20&q=");
        // URLEncoder.encode without a charset uses the platform default, which is UTF-8 on
        // Android, and turns spaces into plus signs.
        append.append(URLEncoder.encode(query));
        // The box is sent only when both latitudes are nonzero, so a corner at latitude exactly
        // 0.0 sends no box; longitudes are not checked. Example: lower-left (48.0, 2.0) and
        // upper-right (49.0, 3.0) give viewbox=2.0,49.0,3.0,48.0, that is left, top, right,
        // bottom.
        if (lowerLeftLatitude != 0.0 && upperRightLatitude != 0.0) {
            append.append("&viewbox=");
            append.append(lowerLeftLongitude);
            append.append(",");
            append.append(upperRightLatitude);
            append.append(",");
            append.append(upperRightLongitude);
            append.append(",");
            append.append(lowerLeftLatitude);
            append.append("&bounded=");
            // bounded=1 limits results to the box, while 0 only makes Nominatim prefer matches
            // inside it.
            append.append(bounded ? 1 : 0);
        }
        String fetchBody = HttpUtils.fetchBody(append.toString(), this.userAgent);
        if (fetchBody != null) {
            try {
                // The search endpoint replies with a JSON array; a reply that is not an array
                // makes getAsJsonArray throw IllegalStateException, which this catch does not
                // handle.
                JsonArray results = new JsonParser().parseReader(new StringReader(fetchBody)).getAsJsonArray();
                ArrayList<Address> arrayList = new ArrayList<>(results.size());
                for (int i = 0; i < results.size(); i++) {
                    Address parseAddress = parseAddress(results.get(i).getAsJsonObject());
                    // A result missing lat, lon or address comes back as null and is skipped, so
                    // the list can be shorter than the reply or empty.
                    if (parseAddress != null) {
                        arrayList.add(parseAddress);
                    }
                }
                return arrayList;
            } catch (JsonSyntaxException e) {
                throw new IOException();
            }
        }
        // A null body is reported the same way as malformed JSON, as an IOException with no
        // message.
        throw new IOException();
    }

    /**
     * Looks up the place at the given coordinates; the returned list holds one Address, or none if
     * the reply lacks lat, lon or address.
     */
    public final ArrayList<Address> reverseGeocode(double latitude, double longitude) throws IOException {
        StringBuilder append = ChartStyler.appendParam(QueryFactory.appendParts(new StringBuilder(), this.baseUrl, "reverse.php?"), "format=json&accept-language=");
        append.append(this.locale.getLanguage());
        append.append("&lat=");
        append.append(latitude);
        append.append("&lon=");
        append.append(longitude);
        String fetchBody = HttpUtils.fetchBody(append.toString(), this.userAgent);
        if (fetchBody != null) {
            try {
                // The reverse endpoint replies with a single JSON object, not an array.
                Address parseAddress = parseAddress(new JsonParser().parseReader(new StringReader(fetchBody)).getAsJsonObject());
                ArrayList<Address> arrayList = new ArrayList<>(1);
                if (parseAddress != null) {
                    arrayList.add(parseAddress);
                }
                return arrayList;
            } catch (JsonSyntaxException e) {
                throw new IOException();
            }
        }
        throw new IOException();
    }

    public final Address parseAddress(JsonObject jsonObject) {
        Address address = new Address(this.locale);
        if (jsonObject.has("lat") && jsonObject.has("lon") && jsonObject.has("address")) {
            // Nominatim sends lat and lon as JSON strings; Gson's getAsDouble parses them into
            // numbers.
            address.setLatitude(jsonObject.get("lat").getAsDouble());
            address.setLongitude(jsonObject.get("lon").getAsDouble());
            JsonObject addressObject = jsonObject.get("address").getAsJsonObject();
            int i = 0;
            if (addressObject.has("road")) {
                address.setAddressLine(0, addressObject.get("road").getAsString());
                address.setThoroughfare(addressObject.get("road").getAsString());
                i = 1;
            }
            if (addressObject.has("house_number")) {
                address.setSubThoroughfare(addressObject.get("house_number").getAsString());
            }
            if (addressObject.has("suburb")) {
                address.setSubLocality(addressObject.get("suburb").getAsString());
            }
            if (addressObject.has("postcode")) {
                address.setAddressLine(i, addressObject.get("postcode").getAsString());
                address.setPostalCode(addressObject.get("postcode").getAsString());
                i++;
            }
            // Locality comes from the first of city, town and village that is present, so a reply
            // with both town and village uses town.
            if (addressObject.has("city")) {
                address.setAddressLine(i, addressObject.get("city").getAsString());
                address.setLocality(addressObject.get("city").getAsString());
                i++;
            } else if (addressObject.has("town")) {
                address.setAddressLine(i, addressObject.get("town").getAsString());
                address.setLocality(addressObject.get("town").getAsString());
                i++;
            } else if (addressObject.has("village")) {
                address.setAddressLine(i, addressObject.get("village").getAsString());
                address.setLocality(addressObject.get("village").getAsString());
                i++;
            }
            if (addressObject.has("county")) {
                address.setSubAdminArea(addressObject.get("county").getAsString());
            }
            if (addressObject.has("state")) {
                address.setAdminArea(addressObject.get("state").getAsString());
            }
            // Country does not advance i because it is the last address line written.
            if (addressObject.has("country")) {
                address.setAddressLine(i, addressObject.get("country").getAsString());
                address.setCountryName(addressObject.get("country").getAsString());
            }
            if (addressObject.has("country_code")) {
                address.setCountryCode(addressObject.get("country_code").getAsString());
            }
            // Extras carry the reply fields that Address has no setter for, under the same key
            // names the reply uses.
            Bundle bundle = new Bundle();
            if (jsonObject.has("polygonpoints")) {
                JsonArray points = jsonObject.get("polygonpoints").getAsJsonArray();
                ArrayList arrayList = new ArrayList(points.size());
                for (int i2 = 0; i2 < points.size(); i2++) {
                    JsonArray point = points.get(i2).getAsJsonArray();
                    // Each polygon point arrives as longitude then latitude, while GeoPoint takes
                    // latitude first, hence indices 1 then 0.
                    arrayList.add(new GeoPoint(point.get(1).getAsDouble(), point.get(0).getAsDouble()));
                }
                bundle.putParcelableArrayList("polygonpoints", arrayList);
            }
            if (jsonObject.has("boundingbox")) {
                JsonArray box = jsonObject.get("boundingbox").getAsJsonArray();
                // Nominatim orders boundingbox as south, north, west, east. Here it is passed as
                // north, east, south, west.
                bundle.putParcelable("boundingbox", new BoundingBox(box.get(1).getAsDouble(), box.get(3).getAsDouble(), box.get(0).getAsDouble(), box.get(2).getAsDouble()));
            }
            if (jsonObject.has("osm_id")) {
                bundle.putLong("osm_id", jsonObject.get("osm_id").getAsLong());
            }
            if (jsonObject.has("osm_type")) {
                bundle.putString("osm_type", jsonObject.get("osm_type").getAsString());
            }
            if (jsonObject.has("display_name")) {
                bundle.putString("display_name", jsonObject.get("display_name").getAsString());
            }
            address.setExtras(bundle);
            return address;
        }
        return null;
    }
}
