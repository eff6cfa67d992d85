/*
 * A user-defined call entry whose package name string doubles as the Uri of its contact image.
 * loadIcon tries to decode that Uri into a bitmap and falls back to the bundled contact drawable
 * when that yields null. An extra id string travels through the Parcel after all ApplicationCall
 * fields.
 */
package com.mc.miband1.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;

import com.mc.miband1.R;

import unnamed.CommonHelper;

import androidx.core.content.ContextCompat;

public class ApplicationCallCustom extends ApplicationCall {

    public final static String PACKAGE_NAME = "com.mc.miband.customCall";
    private String id;

    @Override
    public Drawable loadIcon(Context context) {
        Bitmap bm = loadBitmap(context);
        // A null bitmap, including one caused by a loading failure, selects the bundled contact
        // drawable.
        if (bm == null) return ContextCompat.getDrawable(context, R.drawable.call_contact);
        else return new BitmapDrawable(context.getResources(), bm);
    }

    public Bitmap loadBitmap(Context context) {
        try {
            // Any exception from parsing or loading is swallowed and reported as null, which
            // loadIcon turns into the default drawable.
            return CommonHelper.loadBitmapFromUri(context, Uri.parse(getPackageName()));
        }catch(Exception ex){
            return null;
        }
    }

    /**
     * packageName is later parsed as an image Uri by loadBitmap, so it should hold a Uri string.
     */
    public ApplicationCallCustom(String packageName, String id, String appName) {
        super(packageName, appName);
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Must stay last so the Parcel constructor reads it after super(in) has consumed the
        // parent fields.
        out.writeString(this.id);
    }

    public ApplicationCallCustom(Parcel in) {
        super(in);
        this.id = in.readString();
    }

    public static final Creator<ApplicationCallCustom> CREATOR = new Creator<ApplicationCallCustom>() {
        @Override
        public ApplicationCallCustom createFromParcel(Parcel source) {
            return new ApplicationCallCustom(source);
        }

        @Override
        public ApplicationCallCustom[] newArray(int size) {
            return new ApplicationCallCustom[size];
        }
    };

    public String getId() {
        return id;
    }
}
