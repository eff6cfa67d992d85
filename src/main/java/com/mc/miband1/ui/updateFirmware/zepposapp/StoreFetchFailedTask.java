package com.mc.miband1.ui.updateFirmware.zepposapp;

import com.mc.miband1.R;

import unnamed.MultiCallbackHandler;

/**
 * Main-thread end of a failed app list request: the list shows the failure once the other request
 * is also done, as ParseAppsTask does after a parse.
 */
public final class StoreFetchFailedTask implements Runnable {
    public final MultiCallbackHandler callback;

    public StoreFetchFailedTask(MultiCallbackHandler callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ZeppOsAppsStoreActivity activity = (ZeppOsAppsStoreActivity) callback.function;
        activity.errorMessage = activity.getString(R.string.failed);
        activity.isFetching = false;
        activity.refreshAppList();
    }
}
