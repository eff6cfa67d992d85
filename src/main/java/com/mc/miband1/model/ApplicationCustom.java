/*
 * Concrete Application subclass that adds no fields. Its constructors only delegate to
 * Application, and its Parcel support relies entirely on Application's layout, with CREATOR
 * rebuilding instances through the Parcel constructor.
 */
package com.mc.miband1.model;

import android.os.Parcel;

public class ApplicationCustom extends Application {

    public final static String TAG = ApplicationCustom.class.getSimpleName();

    public ApplicationCustom() {
    }

    public ApplicationCustom(String packageName) {
        super(packageName);
    }

    public ApplicationCustom(String packageName, String appName) {
        super(packageName, appName);
    }

    /**
     * Reads exactly what Application wrote, since this class writes nothing extra.
     */
    public ApplicationCustom(Parcel in) {
        super(in);
    }

    public static final Creator<ApplicationCustom> CREATOR = new Creator<ApplicationCustom>() {
        @Override
        public ApplicationCustom createFromParcel(Parcel source) {
            return new ApplicationCustom(source);
        }

        @Override
        public ApplicationCustom[] newArray(int size) {
            return new ApplicationCustom[size];
        }
    };
}
