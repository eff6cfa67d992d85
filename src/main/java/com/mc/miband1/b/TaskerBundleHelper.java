package com.mc.miband1.b;

import android.content.Context;
import android.os.Bundle;

/**
 * The settings a Tasker action of this plugin carries: flash on/off (0 on, 1 off), LED colour,
 * flash count, vibration on/off (0 on, 1 off), vibration count and vibration length.
 */
public final class TaskerBundleHelper {

    public static final String EXTRA_FLASH = "com.mc.miband.extra.FLASH";
    public static final String EXTRA_FLASH_COLOR = "com.mc.miband.extra.FLASH_COLOR";
    public static final String EXTRA_FLASH_COUNT = "com.mc.miband.extra.FLASH_COUNT";
    public static final String EXTRA_VIBRATION = "com.mc.miband.extra.VIBRATION";
    public static final String EXTRA_VIBRATION_COUNT = "com.mc.miband.extra.VIBRATION_COUNT";
    public static final String EXTRA_VIBRATION_LENGTH = "com.mc.miband.extra.VIBRATION_LENGTH";

    private static final String[] KEYS = {EXTRA_FLASH, EXTRA_FLASH_COLOR, EXTRA_FLASH_COUNT, EXTRA_VIBRATION,
            EXTRA_VIBRATION_COUNT, EXTRA_VIBRATION_LENGTH};

    private TaskerBundleHelper() {
    }

    /** True when the bundle holds every setting of this plugin. */
    public static boolean isBundleValid(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        for (String key : KEYS) {
            if (!bundle.containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    public static Bundle buildBundle(Context context, int flash, int flashColor, int flashCount, int vibration,
                                     int vibrationCount, int vibrationLength) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_FLASH, flash);
        bundle.putInt(EXTRA_FLASH_COLOR, flashColor);
        bundle.putInt(EXTRA_FLASH_COUNT, flashCount);
        bundle.putInt(EXTRA_VIBRATION, vibration);
        bundle.putInt(EXTRA_VIBRATION_COUNT, vibrationCount);
        bundle.putInt(EXTRA_VIBRATION_LENGTH, vibrationLength);
        return bundle;
    }
}
