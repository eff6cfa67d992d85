/*
 * Builds each provider type's code provider by reflection from the class name the type reports,
 * then checks how it maps a code string to a WeatherCode. Both provider types must map the
 * library's own DRIZZLE code back to DRIZZLE. The dark-sky provider must also throw on text it
 * cannot map.
 */
package com.mc.miband1.helper.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.mc.miband1.helper.weather.darksky.DarkSkyMCProviderType;
import com.mc.miband1.helper.weather.provider2.Provider2MCProviderType;
import com.survivingwithandroid.weather.lib.WeatherCode;
import com.survivingwithandroid.weather.lib.provider.IProviderType;
import com.survivingwithandroid.weather.lib.provider.IWeatherCodeProvider;

import org.junit.Test;

/** The weather library loads each provider type's code provider by the class name the type gives. */
public class WeatherCodeProviderTest {

    /**
     * This needs the named class to exist and to have a no-argument constructor; a missing class
     * or constructor throws, and the test fails through its throws clause.
     */
    private static IWeatherCodeProvider load(IProviderType type) throws Exception {
        return (IWeatherCodeProvider) Class.forName(type.getCodeProviderClass()).getDeclaredConstructor().newInstance();
    }

    @Test
    public void providerTypesNameCodeProvidersThatMapCodesBack() throws Exception {
        for (IProviderType type : new IProviderType[]{new DarkSkyMCProviderType(), new Provider2MCProviderType()}) {
            IWeatherCodeProvider provider = load(type);
            // The code is passed as the decimal string of WeatherCode.DRIZZLE's own number, so
            // each provider must accept the library's numbering as input.
            assertEquals(WeatherCode.DRIZZLE, provider.getWeatherCode(String.valueOf(WeatherCode.DRIZZLE.getCode())));
        }
    }

    @Test
    public void darkSkyRejectsCodesItCannotMap() throws Exception {
        IWeatherCodeProvider provider = load(new DarkSkyMCProviderType());
        // "rain" is not a number, so parsing fails with NumberFormatException; "123456" parses but
        // has no mapping. NumberFormatException is itself a RuntimeException, so the second
        // assertion accepts either exception.
        assertThrows(NumberFormatException.class, () -> provider.getWeatherCode("rain"));
        assertThrows(RuntimeException.class, () -> provider.getWeatherCode("123456"));
    }
}
