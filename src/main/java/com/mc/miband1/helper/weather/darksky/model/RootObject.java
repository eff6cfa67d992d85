package com.mc.miband1.helper.weather.darksky.model;

/**
 * The provider's JSON answer, read with Gson: the position, the current conditions and the daily
 * forecast.
 */
public class RootObject {
    private double latitude;
    private double longitude;
    private Currently currently;
    private Daily daily;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Currently getCurrently() {
        return currently;
    }

    public Daily getDaily() {
        return daily;
    }
}
