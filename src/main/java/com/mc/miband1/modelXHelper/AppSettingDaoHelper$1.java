/*
 * Gson type token for HashMap<String, String>, keeping the generic arguments past erasure.
 */
package com.mc.miband1.modelXHelper;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class AppSettingDaoHelper$1 extends TypeToken<HashMap<String, String>> {
}
