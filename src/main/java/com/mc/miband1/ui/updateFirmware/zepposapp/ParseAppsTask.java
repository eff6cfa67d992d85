/*
 * Parses the JSON body of the apps-store HTTP response into ZeppOsAppsStoreActivity.parsedApps, or
 * records an error message on the activity. It then marks the HTTP side finished and asks the
 * activity to merge and redraw the list. It reaches the activity through the function field of the
 * MultiCallbackHandler it is given.
 */
package com.mc.miband1.ui.updateFirmware.zepposapp;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.MultiCallbackHandler;

public final class ParseAppsTask implements Runnable {
    public final Response response;
    public final MultiCallbackHandler callback;

    public ParseAppsTask(MultiCallbackHandler callback, Response response) {
        this.response = response;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Assumes the handler's function field holds the store activity; any other object fails
        // this cast.
        ZeppOsAppsStoreActivity activity = (ZeppOsAppsStoreActivity) callback.function;
        // The list is cleared before parsing, so a failed response never leaves apps from an
        // earlier fetch.
        activity.parsedApps.clear();
        activity.errorMessage = null;

        try {
            // The body can be read only once.
            String jsonResponse = response.body().string();
            JSONObject jsonObject = new JSONObject(jsonResponse);
            int status = jsonObject.getInt("status");

            // Only status 1 counts as success. Any other status takes the server's "error" text,
            // or a fixed message if that key is absent.
            if (status == 1) {
                JSONArray appsArray = jsonObject.getJSONArray("apps");
                for (int i = 0; i < appsArray.length(); i++) {
                    JSONObject appObject = appsArray.getJSONObject(i);
                    String appId = appObject.getString("appId");
                    String zpkPath = appObject.getString("zpkPath");
                    // Each of the five fields is required. A missing one throws, which sends
                    // control to the generic parse error, and apps added before that point stay in
                    // the list.
                    String title = appObject.getString("title");
                    String subtitle = appObject.getString("subtitle");
                    String iconUrl = appObject.getString("iconUrl");
                    activity.parsedApps.add(new ZeppOsAppsStoreActivity.AppItem(appId, zpkPath, title, subtitle, iconUrl));
                }
            } else {
                activity.errorMessage = jsonObject.optString("error", "An unknown error occurred.");
            }
        } catch (Exception e) {
            activity.errorMessage = "Failed to parse server response.";
        }
        // Clears only the HTTP flag. refreshAppList returns early while isPending is still set, so
        // the merge waits for the watch's answer too.
        activity.isFetching = false;
        activity.refreshAppList();
    }
}
