package com.mc.miband1.helper.weather;

import com.survivingwithandroid.weather.lib.WeatherCode;

/** The band's weather condition ids for the forecast providers' condition names. */
public final class AmazfitBipWeatherConditions {

    private AmazfitBipWeatherConditions() {
    }

    /**
     * The band's condition id for a Dark Sky icon name. The band's id table is not in this build, so
     * every icon maps to the "not available" id, which the code providers read back as NOT_AVAILABLE.
     */
    public static int mapToAmazfitBipDarkSkyWeatherCode(String icon) {
        return WeatherCode.NOT_AVAILABLE.getCode();
    }
}
