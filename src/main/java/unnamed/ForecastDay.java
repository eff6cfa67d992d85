package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One day of a ReportPayload, as written to JSON: the day's span, weather, temperatures, sun times
 * and its day and night parts.
 */
public class ForecastDay {
    @SerializedName("start")
    public Date start;

    @SerializedName("end")
    public Date end;

    @SerializedName("weatherCode")
    public String weatherCode;

    @SerializedName("maxTemperature")
    public float maxTemperature;

    @SerializedName("minTemperature")
    public float minTemperature;

    @SerializedName("sunrise")
    public Date sunrise;

    @SerializedName("sunset")
    public Date sunset;

    @SerializedName("text")
    public String text;

    @SerializedName("level")
    public String level;

    @SerializedName("uvIndex")
    public int uvIndex;

    @SerializedName("dayPart")
    public Entry dayPart;

    @SerializedName("nightPart")
    public Entry nightPart;

    /** One part of a day (day or night), as written to JSON. */
    public static class Entry {
        @SerializedName("start")
        public Date start;

        @SerializedName("end")
        public Date end;

        @SerializedName("weatherCode")
        public String weatherCode;

        @SerializedName("humidity")
        public double humidity;

        @SerializedName("windDirection")
        public int windDirection;

        @SerializedName("windSpeed")
        public float windSpeed;

        @SerializedName("windScale")
        public int windScale;
    }
}
