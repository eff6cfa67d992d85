package com.mc.miband1.ui.updateFirmware.zepposapp;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.BroadcastCallback;
import unnamed.DispatchRunnable6;
import unnamed.IdLabelPair;
import unnamed.UiUtils;

/**
 * Receives the watch's reply to the installed-apps broadcast. When the broadcast succeeded and the
 * reply's boolean flag is set, it decodes the JSON list of id/label pairs with Gson. It then hands
 * the list, or null, to a DispatchRunnable6 that runs on the store activity's UI thread.
 */
public final class StoreResultCallback extends BroadcastCallback {

    public final ZeppOsAppsStoreActivity activity;

    public StoreResultCallback(ZeppOsAppsStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object data, Object success) {

        // Stays null when the broadcast failed or timed out, when there is no intent, when the
        // flag is false, or when Gson throws.
        List typeInfo = null;
        Intent intent = (Intent) data;
        if ((boolean) success) {
            if (intent != null) {
                boolean bool = intent.getBooleanExtra("7417cc6a-bedb-4d4d-a594-97379f39915f", false);
                if (bool) {
                    final String json = intent.getStringExtra("25bdf188-1685-415c-94f9-f82f53eb4c44");
                    try {

                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds IdLabelPair objects instead of maps.
                        final Type type = new TypeToken<ArrayList<IdLabelPair>>() {
                        }.getType();
                        typeInfo = new Gson().fromJson(json, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // A final copy is needed because typeInfo is reassigned and cannot be captured directly.
        final List finalTypeInfo = typeInfo;
        final DispatchRunnable6 task = new DispatchRunnable6(
                17,
                this,
                finalTypeInfo
        );
        // The task is always dispatched, even with a null list, so the activity hears back on both
        // success and failure.
        UiUtils.runOnActivityUiSafe(activity, task);
    }
}
