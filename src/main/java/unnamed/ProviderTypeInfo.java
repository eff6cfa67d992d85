/*
 * Tells the weather library which classes to use by returning the canonical names of
 * NullWeatherProvider as provider and DefaultWeatherCodeProvider as code provider.
 */
package unnamed;

import com.survivingwithandroid.weather.lib.provider.IProviderType;

public class ProviderTypeInfo implements IProviderType {
    @Override
    public String getProviderClass() {
        return NullWeatherProvider.class.getCanonicalName();
    }

    @Override
    public String getCodeProviderClass() {
        return DefaultWeatherCodeProvider.class.getCanonicalName();
    }

}
