/*
 * A weather code provider that maps nothing: any input string, null included, yields
 * NOT_AVAILABLE, because the argument is never read.
 */
package unnamed;

import com.survivingwithandroid.weather.lib.WeatherCode;
import com.survivingwithandroid.weather.lib.provider.IWeatherCodeProvider;

public class DefaultWeatherCodeProvider implements IWeatherCodeProvider {
    @Override // com.survivingwithandroid.weather.lib.provider.IWeatherCodeProvider
    public WeatherCode getWeatherCode(String str) {
        return WeatherCode.NOT_AVAILABLE;
    }
}
