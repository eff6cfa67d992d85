/*
 * Gson type token for ArrayList<WatchSettingEntry>; SettingsHelper.getWatchSettingsList uses it to
 * parse stored JSON.
 */
package com.mc.miband1.modelXHelper;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import unnamed.WatchSettingEntry;

class AppWatchSettingDaoHelper$2 extends TypeToken<ArrayList<WatchSettingEntry>> {
    public AppWatchSettingDaoHelper$2() {
    }
}
