package com.mc.miband1.helper.weather.darksky.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The "daily" block of the provider's JSON: one entry per day, today first.
 */
public class Daily {
    private List<Datum3> data = new ArrayList<>();

    public List<Datum3> getData() {
        return data;
    }
}
