/*
 * Declares the native entry points of the sleep computation. The static block loads its shared
 * library when the class is first initialized, so a missing library fails before any native method
 * runs. getResult takes a SleepData object.
 */
package com.velbeto.huamisleep;

public final class SleepLib {
    static {
        System.loadLibrary("huamisleep");
    }
    public static native void setAlgoVersion(int version);
    public static native void setFullDaySleepDetection(boolean enabled);
    public static native void setRemDetection(boolean enabled);
    public static native void setData(int age, int activityRestlessThreshold, float restlessVariabilityModifier, int recordsToSkip, byte[] stripeValue, byte[] stripeTime, byte[] stripeActivity, byte[] algoVersion, byte[] customActivityThres);
    public static native void process();
    public static native void getResult(SleepData sleepData);

    public static native void freeData();

    public static native String getVersion();
}
