package com.mc.miband1.helper.weather.provider2.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The provider's JSON answer, read with Gson: the position, the current conditions and one
 * temperature block per forecast day, in day order.
 */
public class RootObject {
    private double lat;
    private double lng;
    private Current current;
    private List<Temperature> forecast = new ArrayList<>();

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public Current getCurrent() {
        return current;
    }

    public List<Temperature> getForecast() {
        return forecast;
    }
}
