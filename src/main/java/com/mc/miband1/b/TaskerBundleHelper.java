package com.mc.miband1.b;

import android.content.Context;
import android.os.Bundle;

import unnamed.CommonHelper;

/**
 * The settings a Tasker action of this plugin carries: flash on/off (1 on, 0 off), LED colour,
 * flash count, vibration on/off (1 on, 0 off), vibration count and vibration length, with the
 * app's version code that the plug-in bundle check asks for.
 */
public final class TaskerBundleHelper {

    public static final String EXTRA_FLASH = "com.mc.miband.extra.FLASH";
    public static final String EXTRA_FLASH_COLOR = "com.mc.miband.extra.FLASH_COLOR";
    public static final String EXTRA_FLASH_COUNT = "com.mc.miband.extra.FLASH_COUNT";
    public static final String EXTRA_VIBRATION = "com.mc.miband.extra.VIBRATION";
    public static final String EXTRA_VIBRATION_COUNT = "com.mc.miband.extra.VIBRATION_COUNT";
    public static final String EXTRA_VIBRATION_LENGTH = "com.mc.miband.extra.VIBRATION_LENGTH";
    public static final String EXTRA_INT_VERSION_CODE = "com.mc.miband.extra.INT_VERSION_CODE";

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
        bundle.putInt(EXTRA_INT_VERSION_CODE, CommonHelper.getVersionCodeOf(context, context.getPackageName()));
        return bundle;
    }
}
