/*
 * Supplies, as fully qualified class name strings, the weather-code mapper and the weather
 * provider in this package, so they can be looked up together as one provider type.
 */
package com.mc.miband1.helper.weather.provider2;

import com.survivingwithandroid.weather.lib.provider.IProviderType;

public class Provider2MCProviderType implements IProviderType {
    @Override
    public String getCodeProviderClass() {
        return "com.mc.miband1.helper.weather.provider2.Provider2MCWeatherCodeProvider";
    }

    @Override
    public String getProviderClass() {
        return "com.mc.miband1.helper.weather.provider2.Provider2MCWeatherProvider";
    }
}
