/*
 * Snapshot of the UserPreferences fields that identify the paired band, describe the user's body
 * profile, and hold in-app purchase state in both direct and ExternalSync variants. The
 * constructor copies these fields out, and restoreData writes them into a given UserPreferences,
 * so the values can be carried from one preferences object to another. deviceInfo is captured, but
 * restoreData does not write it back.
 */
package com.mc.miband1.model;

import android.text.TextUtils;

public class UserPreferencesKeepData {

    public String miBandMAC, miBandName;
    public byte[] userInfo;
    public long miBandUserID;
    public boolean gender;
    public int birthdayYear, weightUnit, weightProfileUnit, height, heightUnit;
    public float weight;
    public byte birthdayMonth, birthdayDay;

    public String inAppPurchaseID, inAppOrderID, inAppTokenID, inAppSKUID, inAppOrderServerID;
    public int inAppStatusID, inAppStatusServerID;

    public String inAppPurchaseIDExternalSync, inAppOrderIDExternalSync, inAppTokenIDExternalSync, inAppSKUIDExternalSync, inAppOrderServerIDExternalSync;
    public int inAppStatusIDExternalSync, inAppStatusServerIDExternalSync;

    public String deviceInfo;

    /**
     * Assignment copies references, so userInfo is the same byte array as the source's, and a
     * later change to those bytes shows up in both objects.
     */
    public UserPreferencesKeepData(UserPreferences userPreferences) {
        miBandMAC = userPreferences.miBandMAC;
        miBandName = userPreferences.miBandName;
        userInfo = userPreferences.userInfo;
        miBandUserID = userPreferences.miBandUserID;
        gender = userPreferences.gender;
        birthdayYear = userPreferences.birthdayYear;
        birthdayMonth = userPreferences.birthdayMonth;
        birthdayDay = userPreferences.birthdayDay;
        height = userPreferences.height;
        heightUnit = userPreferences.heightUnit;
        weight = userPreferences.weight;
        weightUnit = userPreferences.weightUnit;
        weightProfileUnit = userPreferences.weightProfileUnit;
        inAppPurchaseID = userPreferences.inAppPurchaseID;
        inAppOrderID =  userPreferences.inAppOrderID;
        inAppTokenID = userPreferences.inAppTokenID;
        inAppSKUID = userPreferences.inAppSKUID;
        inAppStatusID = userPreferences.inAppStatusID;
        inAppStatusServerID = userPreferences.inAppStatusServerID;
        inAppOrderServerID =  userPreferences.inAppOrderServerID;

        inAppPurchaseIDExternalSync = userPreferences.inAppPurchaseIDExternalSync;
        inAppOrderIDExternalSync = userPreferences.inAppOrderIDExternalSync;
        inAppTokenIDExternalSync = userPreferences.inAppTokenIDExternalSync;
        inAppSKUIDExternalSync =  userPreferences.inAppSKUIDExternalSync;
        inAppStatusIDExternalSync = userPreferences.inAppStatusIDExternalSync;
        inAppStatusServerIDExternalSync =  userPreferences.inAppStatusServerIDExternalSync;
        inAppOrderServerIDExternalSync =  userPreferences.inAppOrderServerIDExternalSync;

        deviceInfo = userPreferences.deviceInfo;
    }

    /**
     * Returns an empty string instead of null and stores it, so later reads see the same value.
     */
    public String getDeviceInfo() {
        if (deviceInfo == null)
            deviceInfo = "";
        return deviceInfo;
    }

    /**
     * The band MAC and name are restored only when non-empty, so a blank snapshot leaves the
     * target's existing values in place. Every other field, including null strings and zero
     * numbers, overwrites the target unconditionally.
     */
    public void restoreData(UserPreferences userPreferences) {
        if (!TextUtils.isEmpty(miBandMAC))
            userPreferences.miBandMAC = miBandMAC;
        // The name is lower-cased with the default locale on restore, so a stored ABC becomes abc
        // in the target.
        if (!TextUtils.isEmpty(miBandName))
            userPreferences.miBandName = miBandName.toLowerCase();
        userPreferences.userInfo = userInfo;
        userPreferences.miBandUserID = miBandUserID;
        userPreferences.gender = gender;
        userPreferences.birthdayYear = birthdayYear;
        userPreferences.birthdayMonth = birthdayMonth;
        userPreferences.birthdayDay = birthdayDay;
        userPreferences.height = height;
        userPreferences.heightUnit = heightUnit;
        userPreferences.weight = weight;
        userPreferences.weightUnit = weightUnit;
        userPreferences.weightProfileUnit = weightProfileUnit;
        userPreferences.inAppPurchaseID = inAppPurchaseID;
        userPreferences.inAppOrderID = inAppOrderID;
        userPreferences.inAppTokenID = inAppTokenID;
        userPreferences.inAppSKUID = inAppSKUID;
        userPreferences.inAppStatusID = inAppStatusID;
        userPreferences.inAppStatusServerID = inAppStatusServerID;
        userPreferences.inAppOrderServerID = inAppOrderServerID;
        userPreferences.inAppPurchaseIDExternalSync = inAppPurchaseIDExternalSync;
        userPreferences.inAppOrderIDExternalSync = inAppOrderIDExternalSync;
        userPreferences.inAppTokenIDExternalSync = inAppTokenIDExternalSync;
        userPreferences.inAppSKUIDExternalSync = inAppSKUIDExternalSync;
        userPreferences.inAppStatusIDExternalSync = inAppStatusIDExternalSync;
        userPreferences.inAppStatusServerIDExternalSync = inAppStatusServerIDExternalSync;
        userPreferences.inAppOrderServerIDExternalSync = inAppOrderServerIDExternalSync;
    }

}
