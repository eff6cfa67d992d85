/*
 * Gson type token for ArrayList<Object>, keeping the generic type past erasure.
 */
package com.mc.miband1.modelXHelper;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class AppWatchSettingDaoHelper$1 extends TypeToken<ArrayList<Object>> {
}
