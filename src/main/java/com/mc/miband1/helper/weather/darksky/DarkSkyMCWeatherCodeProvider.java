/*
 * Turns a numeric weather id, given as a decimal string, into a WeatherCode by scanning every enum
 * constant for an equal code.
 */
package com.mc.miband1.helper.weather.darksky;

import com.survivingwithandroid.weather.lib.WeatherCode;
import com.survivingwithandroid.weather.lib.provider.IWeatherCodeProvider;

import java.util.IllegalFormatCodePointException;

public class DarkSkyMCWeatherCodeProvider implements IWeatherCodeProvider {
    @Override
    public WeatherCode getWeatherCode(String code) {
        // A non-numeric string throws NumberFormatException here before any scan.
        int id = Integer.parseInt(code);
        for (WeatherCode weatherCode : WeatherCode.values()) {
            if (weatherCode.getCode() == id)
                return weatherCode;
        }
        // No constant matched; callers in the provider catch any throwable and use NOT_AVAILABLE
        // instead.
        throw new IllegalFormatCodePointException(-1);
    }
}
