package com.mc.miband1.modelXHelper;

import java.util.HashMap;

import unnamed.SportFilters;

/** Keeps, per kind of data sent to the band, when it was last sent in this process. */
public final class AppNotifyEntry {

    public static final AppNotifyEntry instance = new AppNotifyEntry();
    public static final AppNotifyEntry INSTANCE = instance;

    private static final HashMap<String, Long> syncTimes = new HashMap<>();

    /**
     * What the connected band accepts in workout templates. The band's report of it is not in this
     * build, so it stays null, which accepts every sport.
     */
    private static volatile SportFilters.SportFilter sportFilter;

    private AppNotifyEntry() {
    }

    public static SportFilters.SportFilter getSportFilter() {
        return sportFilter;
    }

    /** Records that the data kind named key reached the band at time (ms). */
    public static synchronized void recordSync(long time, String key) {
        syncTimes.put(key, time);
    }
}
