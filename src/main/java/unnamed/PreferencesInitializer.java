package unnamed;

import android.content.Context;

import com.mc.miband1.model.UserPreferences;

/**
 * Settings for using the app without a band (the welcome wizard's last step reached without
 * pairing): no band address, and the phone's own model code, which DeviceModel.detectModel reads
 * back as PHONE.
 */
public final class PreferencesInitializer {
    private PreferencesInitializer() {
    }

    public static void apply(Context context, UserPreferences preferences) {
        preferences.setMiBandMacAndName("", "", true);
        preferences.setDeviceProductID(DeviceModel.PHONE_CODE);
        preferences.setDeviceProductVersion(DeviceModel.PHONE_CODE);
        preferences.setBandSource(DeviceModel.PHONE.code);
    }
}
