package com.mc.miband1.helper;

/**
 * Called by GoogleFitSyncTask once it is ready to sync; the implementation runs the sync it wants.
 */
public interface GoogleFitSyncCallback {
    void onSync();
}
