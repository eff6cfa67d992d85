/*
 * Holds one hour of weather as public fields for Gson to write out; each @SerializedName key
 * equals its field's name, so renaming a field leaves the JSON key unchanged.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One hour of a WeatherReport, as written to JSON.
 */
public class HourlyEntry {
    /**
     * The Date is written in whatever date format the serializing Gson instance is configured
     * with.
     */
    @SerializedName("time")
    public Date time;

    @SerializedName("weatherCode")
    public String weatherCode;

    @SerializedName("temperature")
    public float temperature;

    @SerializedName("precipitation")
    public double precipitation;

    @SerializedName("humidity")
    public int humidity;

    @SerializedName("windSpeed")
    public int windSpeed;

    @SerializedName("beaufortScale")
    public int beaufortScale;

    @SerializedName("uvIndex")
    public float uvIndex;

    @SerializedName("windDirection")
    public int windDirection;

    @SerializedName("visibility")
    public int visibility;
}
