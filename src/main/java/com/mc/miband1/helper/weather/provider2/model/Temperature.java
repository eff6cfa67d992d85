package com.mc.miband1.helper.weather.provider2.model;

/**
 * One temperature block of the provider's JSON (the current one, or one day of the forecast):
 * current, min and max temperature, the condition code and its description.
 */
public class Temperature {
    private float current;
    private float min;
    private float max;
    private int code;
    private String descr;

    public float getCurrent() {
        return current;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public int getCode() {
        return code;
    }

    public String getDescr() {
        return descr;
    }
}
