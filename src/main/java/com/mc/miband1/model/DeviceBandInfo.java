/*
 * Holds identity data read from a band (system id bytes, serial number, hardware and software
 * revisions and a PnP id), plus three notification-module values set at runtime. The five identity
 * fields have short Gson and export names and are also parceled. The notification-module fields
 * are transient and are skipped by parceling and by copyFrom. Getters replace null identity fields
 * with empty values and store them, so the emptiness checks and normalization never see null.
 */
package com.mc.miband1.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import serialization.ExportKey;

public class DeviceBandInfo implements Parcelable {

    /**
     * The Gson and export keys appear in serialized data, not the field names, so changing a key
     * loses any value stored under the old one.
     */
    @SerializedName("a2")
    @ExportKey(name = "a2")
    public byte[] systemId;
    @SerializedName("b")
    @ExportKey(name = "b")
    public String serialNumber;
    @SerializedName("c")
    @ExportKey(name = "c")
    public String hardwareRevision;
    @SerializedName("d")
    @ExportKey(name = "d")
    public String softwareRevision;
    @SerializedName("e")
    @ExportKey(name = "e")
    public String pnpId;
    /** Reported by the band's notification module; -1 until a report arrives. */
    public transient int notificationModuleVersion = -1;
    /**
     * Also -1 until set. The field initializer runs in every constructor, including the Parcel
     * one, so unparceled objects start at -1 too.
     */
    public transient int notificationModulePictures = -1;
    public transient int notificationModuleNotificationKey = -1;

    public String getHardwareRevision() {
        if (hardwareRevision == null) hardwareRevision = "";
        return hardwareRevision;
    }

    public String getNormalizedHardwareRevision() {
        String hw = getHardwareRevision();
        // Uppercases, removes every V and trims, so " v1.0.3 " becomes "1.0.3".
        return hw.toUpperCase().replace("V","").trim();
    }

    public String getPnpId() {
        if (pnpId == null) pnpId = "";
        return pnpId;
    }

    public String getSerialNumber() {
        if (serialNumber == null) serialNumber = "";
        return serialNumber;
    }

    public byte[] getSystemId() {
        if (systemId == null) systemId = new byte[0];
        return systemId;
    }

    /**
     * Returns 0 unless the raw array holds at least seven bytes; a null array is not replaced
     * here. Masking with 0xFF gives 0–255, so a byte of -1 returns 255.
     */
    public int getSystemIdByte4() {
        byte[] id = this.systemId;
        if (id != null && id.length > 6) {
            return  (((int) id[4]) & 0xFF);
        }
        return 0;
    }

    public int getSystemIdByte5() {
        byte[] id = this.systemId;
        if (id != null && id.length > 6) {
            return  (((int) id[5]) & 0xFF);
        }
        return 0;
    }

    public int getSystemIdByte6() {
        byte[] id = this.systemId;
        if (id != null && id.length > 6) {
            return  (((int) id[6]) & 0xFF);
        }
        return 0;
    }

    /**
     * Copies references, so the system id array is shared with origin. The notification-module
     * values are not copied.
     */
    public void copyFrom(DeviceBandInfo origin) {
        this.systemId = origin.systemId;
        this.serialNumber = origin.serialNumber;
        this.hardwareRevision = origin.hardwareRevision;
        this.softwareRevision = origin.softwareRevision;
        this.pnpId = origin.pnpId;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel writes a null array or string and reads it back as null. The five reads in the
        // Parcel constructor must keep this order.
        dest.writeByteArray(this.systemId);
        dest.writeString(this.serialNumber);
        dest.writeString(this.hardwareRevision);
        dest.writeString(this.softwareRevision);
        dest.writeString(this.pnpId);
    }

    public DeviceBandInfo() {
    }

    public DeviceBandInfo(Parcel in) {
        this.systemId = in.createByteArray();
        this.serialNumber = in.readString();
        this.hardwareRevision = in.readString();
        this.softwareRevision = in.readString();
        this.pnpId = in.readString();
    }

    public static final Parcelable.Creator<DeviceBandInfo> CREATOR = new Parcelable.Creator<DeviceBandInfo>() {
        @Override
        public DeviceBandInfo createFromParcel(Parcel source) {
            return new DeviceBandInfo(source);
        }

        @Override
        public DeviceBandInfo[] newArray(int size) {
            return new DeviceBandInfo[size];
        }
    };

    public void setHardwareRevision(String hardwareRevision) {
        this.hardwareRevision = hardwareRevision;
    }

    public void setPnpId(String pnpId) {
        this.pnpId = pnpId;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSoftwareRevision(String softwareRevision) {
        this.softwareRevision = softwareRevision;
    }

    public void setSystemId(byte[] systemId) {
        this.systemId = systemId;
    }

    public boolean isHardwareRevisionEmpty() {
        // Trims first, so a revision of only spaces counts as empty. Null also counts as empty,
        // through the getter.
        return getHardwareRevision().trim().isEmpty();
    }

    public boolean isPnpIdEmpty() {
        return getPnpId().trim().isEmpty();
    }

    public boolean isSystemIdEmpty() {
        // Goes through the getter, so a null array becomes a stored empty array and counts as
        // empty.
        return getSystemId().length == 0;
    }

    public void setNotificationModuleVersion(int notificationModuleVersion) {
        this.notificationModuleVersion = notificationModuleVersion;
    }

    public void setNotificationModulePictures(int notificationModulePictures) {
        this.notificationModulePictures = notificationModulePictures;
    }

    public void setNotificationModuleNotificationKey(int notificationModuleNotificationKey) {
        this.notificationModuleNotificationKey = notificationModuleNotificationKey;
    }

}
