/*
 * Reads and writes per-device settings as strings through NotifyDb's appSettingDao, using find and
 * then save. Every key first gets the prefix from getKeyPrefix, which is built from the current
 * device address, so a change of address makes all accessors see a different set of rows. Typed
 * getters parse the stored string and fall back to fixed values when the row or its value is
 * missing. Setters update an existing row or create a new one, then save it. getCryptoConfig and
 * getWatchSettingsList build larger objects from stored hex and JSON strings.
 */
package com.mc.miband1.modelXHelper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mc.miband1.ApplicationMC;
import com.mc.miband1.NotifyDb;
import com.mc.miband1.model.UserPreferences;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppSetting;
import unnamed.SecureSession;

public class SettingsHelper {

    public static final SettingsHelper INSTANCE = new SettingsHelper();

    /**
     * Writes fixed starting values for three keys. Each setter updates the row if it already
     * exists, so running this again just overwrites those rows.
     */
    public static void initDefaults() {
        setBoolean("6de38e8f-0c3c-445b-90fb-1a40d4b91572", false);
        setString("ee7ca29f-0509-4d04-b50d-54c09456e830", "");
        setString("55b48dd9-d16f-4b02-b971-cdc155fc6b7e", "");
    }

    /**
     * A missing row and an empty value both read as false. Any text other than a case-insensitive
     * "true" also parses to false.
     */
    public static boolean getBoolean(String key) {
        String dbKey = getKeyPrefix().concat(key);
        AppSetting setting = NotifyDb.getInstance().appSettingDao().find(dbKey);
        if (setting == null) {
            return false;
        }
        String val = setting.value;
        if (TextUtils.isEmpty(val)) {
            return false;
        }
        return Boolean.parseBoolean(val);
    }

    /** Switches the automatic location flag off (as initDefaults does). */
    public static void reset() {
        setBoolean("6de38e8f-0c3c-445b-90fb-1a40d4b91572", false);
    }

    /** Empties the stored location values (as initDefaults does). */
    public static void clear() {
        setString("ee7ca29f-0509-4d04-b50d-54c09456e830", "");
        setString("55b48dd9-d16f-4b02-b971-cdc155fc6b7e", "");
    }

    public static String getStoredString() {
        return getString("ee7ca29f-0509-4d04-b50d-54c09456e830", null);
    }

    /**
     * A missing row yields defaultValue, but a row with an empty value yields 0. Non-numeric text
     * makes Integer.parseInt throw NumberFormatException to the caller.
     */
    public static int getInt(String key, int defaultValue) {
        String dbKey = getKeyPrefix().concat(key);
        AppSetting setting = NotifyDb.getInstance().appSettingDao().find(dbKey);
        if (setting == null) {
            return defaultValue;
        }
        String val = setting.value;
        if (TextUtils.isEmpty(val)) {
            return 0;
        }
        return Integer.parseInt(val);
    }

    /**
     * Returns 0 for a missing row and for an empty value. Non-numeric text throws
     * NumberFormatException.
     */
    public static long getLong(String key) {
        String dbKey = getKeyPrefix().concat(key);
        AppSetting setting = NotifyDb.getInstance().appSettingDao().find(dbKey);
        if (setting == null) {
            return 0;
        }
        String val = setting.value;
        if (TextUtils.isEmpty(val)) {
            return 0L;
        }
        return Long.parseLong(val);
    }

    // Settings are stored per device, keyed by its address without colons
    public static String getKeyPrefix() {
        // The address is read on every call, so no prefix is cached. Colons are removed and a dash
        // is appended, and the key follows that dash.
        String addr = UserPreferences.getInstance(ApplicationMC.getContext()).getMacAddress().replace(":", "");
        return addr + "-";
    }

    public static String getString(String key, String defaultValue) {
        String dbKey = getKeyPrefix().concat(key);
        AppSetting setting = NotifyDb.getInstance().appSettingDao().find(dbKey);
        // Returns defaultValue only when no row exists. A stored empty or null value is returned
        // as it is.
        return setting == null ? defaultValue : setting.value;
    }

    public static SecureSession.Config getCryptoConfig() {
        String hex = getString("4707f836-ff9a-4e85-a026-839179b8ed3a", null);
        // The string must be non-empty and of even length so that it splits into whole
        // two-character bytes; otherwise the result is null.
        if (!TextUtils.isEmpty(hex) && hex.length() % 2 == 0) {
            int byteLen = hex.length() / 2;
            byte[] macBytes = new byte[byteLen];
            int i = 0;
            while (i < byteLen) {
                try {
                    // Each pair is parsed in base 16 and narrowed to a byte. For example, "ff"
                    // gives 255, which casts to -1. A pair that is not hex aborts the whole config
                    // with null.
                    int val = Integer.parseInt(hex.substring(i * 2, (i * 2) + 2), 16);
                    macBytes[i] = (byte) val;
                    i++;
                } catch (NumberFormatException ex) {
                    return null;
                }
            }
            // Each of these three settings reads as 0 when its row is missing or its value is
            // empty.
            int mtu = getInt("1c8f6998-f9d7-4bbd-b107-cedb7d222ad4", 0);
            int connInterval = getInt("a4687ceb-72cc-4245-8f5c-bcf42c213d7f", 0);
            int gattMtu = getInt("7330ada8-0369-4be3-b728-f2ab5331cb09", 0);
            byte[] nonce = new byte[0];
            return new SecureSession.Config(macBytes, mtu, nonce, connInterval, gattMtu);
        }
        return null;
    }

    public static List getWatchSettingsList() {
        String json = getString("5f2d9c0e-8b43-4a6e-9d71-3c1e7a64b8f2", null);
        // The result can be null in two cases: no JSON is stored, or parsing fails (the stack
        // trace is printed). JSON that parses to null, such as the literal null, becomes an empty
        // list instead.
        if (json == null) {
            return null;
        }

        List<Object> arr;
        try {
            Type type = new AppWatchSettingDaoHelper$2().getType();
            arr = new Gson().fromJson(json, type);
            if (arr == null) {
                arr = new ArrayList<>();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            arr = null;
        }
        return arr;
    }

    /**
     * Takes the value first and then the key, unlike setString and setBoolean.
     */
    public static void setInt(int value, String key) {
        String dbKey = getKeyPrefix().concat(key);
        AppSetting setting = NotifyDb.getInstance().appSettingDao().find(dbKey);
        // A new row is built from the typed value by the AppSetting constructor. An existing row
        // instead gets the value's string form.
        if (setting == null) {
            setting = new AppSetting(dbKey, value);
        } else {
            setting.value = String.valueOf(value);
        }
        NotifyDb.getInstance().appSettingDao().save(setting);
    }

    /**
     * Same pattern as setInt, with the value before the key.
     */
    public static void setLong(long value, String key) {
        String dbKey = getKeyPrefix().concat(key);
        AppSetting setting = NotifyDb.getInstance().appSettingDao().find(dbKey);
        if (setting == null) {
            setting = new AppSetting(dbKey, value);
        } else {
            setting.value = String.valueOf(value);
        }
        NotifyDb.getInstance().appSettingDao().save(setting);
    }

    public static void setString(String key, String value) {
        String dbKey = getKeyPrefix().concat(key);
        AppSetting setting = NotifyDb.getInstance().appSettingDao().find(dbKey);
        if (setting == null) {
            setting = new AppSetting(dbKey, value);
        } else {
            setting.value = value;
        }
        NotifyDb.getInstance().appSettingDao().save(setting);
    }

    /**
     * Stores the text true or false, which getBoolean parses back.
     */
    public static void setBoolean(String key, boolean value) {
        String dbKey = getKeyPrefix().concat(key);
        AppSetting setting = NotifyDb.getInstance().appSettingDao().find(dbKey);
        if (setting == null) {
            setting = new AppSetting(dbKey, value);
        } else {
            setting.value = String.valueOf(value);
        }
        NotifyDb.getInstance().appSettingDao().save(setting);
    }
}
