/*
 * Tells the weather library, by fully qualified name, to use its own Yahoo code provider and this
 * package's YahooMCWeatherProvider class.
 */
package com.mc.miband1.helper.weather;

import com.survivingwithandroid.weather.lib.provider.IProviderType;

public class YahooMCProviderType implements IProviderType {

    @Override
    public String getCodeProviderClass() {
        return "com.survivingwithandroid.weather.lib.provider.yahooweather.YahooWeatherCodeProvider";
    }

    @Override
    public String getProviderClass() {
        return "com.mc.miband1.helper.weather.YahooMCWeatherProvider";
    }
}
