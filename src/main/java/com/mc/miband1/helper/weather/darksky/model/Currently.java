package com.mc.miband1.helper.weather.darksky.model;

/**
 * The "currently" block of the provider's JSON: the temperature now and the humidity as a
 * fraction (0.65 for 65 %).
 */
public class Currently {
    private double temperature;
    private double humidity;

    public double getTemperature() {
        return temperature;
    }

    public double getHumidity() {
        return humidity;
    }
}
