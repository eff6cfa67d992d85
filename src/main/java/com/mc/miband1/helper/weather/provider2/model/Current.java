package com.mc.miband1.helper.weather.provider2.model;

/**
 * The current conditions of the provider's JSON: the temperature block and the humidity.
 */
public class Current {
    private Temperature temperature;
    private float humidity;

    public Temperature getTemperature() {
        return temperature;
    }

    public float getHumidity() {
        return humidity;
    }
}
