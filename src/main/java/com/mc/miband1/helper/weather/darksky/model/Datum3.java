package com.mc.miband1.helper.weather.darksky.model;

/**
 * One day of the "daily" block of the provider's JSON: its time (epoch seconds), summary, icon
 * name and the day's highest and lowest temperature.
 */
public class Datum3 {
    private long time;
    private String summary;
    private String icon;
    private double temperatureMax;
    private double temperatureMin;

    public long getTime() {
        return time;
    }

    public String getSummary() {
        return summary;
    }

    public String getIcon() {
        return icon;
    }

    public double getTemperatureMax() {
        return temperatureMax;
    }

    public double getTemperatureMin() {
        return temperatureMin;
    }
}
