/*
 * Builds a weather location from user preferences and serializes it to JSON with Gson.
 * fromPreferences cuts the saved coordinates to three decimals and takes the name from the saved
 * location. When a setting is on, it replaces the coordinates with given or stored automatic ones
 * and keys the location by them. Serializer writes the six fields under the same keys as their
 * SerializedName annotations.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;
import com.mc.miband1.model.UserPreferences;

public class WeatherLocation {
    @SerializedName("locationKey")
    public String locationKey;

    @SerializedName("longitude")
    public String longitude;

    @SerializedName("latitude")
    public String latitude;

    @SerializedName("affiliation")
    public String affiliation;

    @SerializedName("name")
    public String name;

    @SerializedName("countryCode")
    public String countryCode;

    public static class Serializer implements JsonSerializer {

        @Override
        public final JsonElement serialize(Object object, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
            // Each field is serialized through the context under its SerializedName key.
            WeatherLocation location = (WeatherLocation) object;
            JsonObject jobj = new JsonObject();


            jobj.add("locationKey", context.serialize(location.locationKey));
            jobj.add("longitude", context.serialize(location.longitude));
            jobj.add("latitude", context.serialize(location.latitude));
            jobj.add("affiliation", context.serialize(location.affiliation));
            jobj.add("name", context.serialize(location.name));
            jobj.add("countryCode", context.serialize(location.countryCode));

            return jobj;
        }
    }

    public static WeatherLocation fromPreferences(UserPreferences userPreferences, String fallbackLatitude, String fallbackLongitude) {
        WeatherLocation weatherLocation = new WeatherLocation();
        // "notify" stays the key unless the automatic coordinates below are applied.
        weatherLocation.locationKey = "notify";

        // Coordinates are cut to three decimal places.
        String latitude = String.valueOf(userPreferences.getWeatherLat());
        int firstDouble = latitude.indexOf(".");

        // Truncates without rounding: "48.8566123" has its dot at 2 and length 10 > 6, so it
        // becomes "48.856", while "48.85" is kept as is.
        if (firstDouble != -1 && latitude.length() > firstDouble + 4) {
            latitude = latitude.substring(0, firstDouble + 4);
        }
        weatherLocation.latitude = latitude;

        String longitude = String.valueOf(userPreferences.getWeatherLong());
        firstDouble = longitude.indexOf(".");
        if (firstDouble != -1 && longitude.length() > firstDouble + 4) {
            longitude = longitude.substring(0, firstDouble + 4);
        }
        weatherLocation.longitude = longitude;

        // Both affiliation and name come from the saved location name.
        weatherLocation.affiliation = userPreferences.getWeatherLocation();
        weatherLocation.name = userPreferences.getWeatherLocation();
        weatherLocation.countryCode = null;

        com.mc.miband1.modelXHelper.SettingsHelper.INSTANCE.getClass();
        if (com.mc.miband1.modelXHelper.SettingsHelper.getBoolean("6de38e8f-0c3c-445b-90fb-1a40d4b91572")) {
            String resolvedLatitude = fallbackLatitude;
            String resolvedLongitude = fallbackLongitude;

            // The given coordinates win when both parse. Otherwise a stored string such as
            // "48.85,2.35,auto" is used only if it has exactly three parts, the third is "auto"
            // and the first two parse. In every other case both become null.
            if (!isValidCoordinate(resolvedLatitude) || !isValidCoordinate(resolvedLongitude)) {
                String savedCoordinates = com.mc.miband1.modelXHelper.SettingsHelper.getStoredString();
                if (!TextUtils.isEmpty(savedCoordinates)) {
                    // A limit of -1 keeps trailing empty parts, so "48.85,2.35," splits into three
                    // parts and fails the "auto" check.
                    String[] coordinatesParts = savedCoordinates.split(",", -1);
                    if (coordinatesParts.length == 3 && "auto".equals(coordinatesParts[2]) &&
                            isValidCoordinate(coordinatesParts[0]) && isValidCoordinate(coordinatesParts[1])) {
                        resolvedLatitude = coordinatesParts[0];
                        resolvedLongitude = coordinatesParts[1];
                    } else {
                        resolvedLatitude = null;
                        resolvedLongitude = null;
                    }
                } else {
                    resolvedLatitude = null;
                    resolvedLongitude = null;
                }
            }
            // Latitude and longitude are always set or cleared together, so checking one is
            // enough; these coordinates are not truncated.
            if (resolvedLatitude != null) {
                // Example: "48.85" and "2.35" give the key "48.85,2.35,auto".
                weatherLocation.locationKey = StringUtils2.concat(resolvedLatitude, ",", resolvedLongitude, ",auto");
                weatherLocation.latitude = resolvedLatitude;
                weatherLocation.longitude = resolvedLongitude;

                // A stored name fills affiliation and name only when the preference name is empty.
                if (TextUtils.isEmpty(weatherLocation.name)) {
                    String locationName = com.mc.miband1.modelXHelper.SettingsHelper.getString("55b48dd9-d16f-4b02-b971-cdc155fc6b7e", null);
                    if (!TextUtils.isEmpty(locationName)) {
                        weatherLocation.affiliation = locationName;
                        weatherLocation.name = locationName;
                    }
                }
            }
        }

        return weatherLocation;
    }

    /**
     * Accepts any text that parses to a finite double. Null, unparsable text, "NaN" and "Infinity"
     * give false, and no range is checked, so "200" passes.
     */
    public static boolean isValidCoordinate(String coordinate) {
        if (coordinate == null) {
            return false;
        }
        try {
            double value = Double.parseDouble(coordinate);
            return !Double.isNaN(value) && !Double.isInfinite(value);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
