/*
 * Describes a custom notification for the band, built on the inherited Application settings and
 * adding the values1 string and a warning flag. The constructors set defaults and leave the
 * notification disabled. fromAppSettings copies an app template into an enabled notification,
 * clamping counts and durations. It also saves any custom picture as a PNG file, shrunk to the
 * band's icon size when needed. Copies and Android transport go through Parcel: the inherited
 * fields are written first and values1 last.
 */
package com.mc.miband1.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import unnamed.CommonHelper;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.CryptoUtils;
import unnamed.IconSize;

import unnamed.StorageUtils;

public class CustomNotification extends Application {

    /**
     * getValues1 turns null into an empty string and stores it.
     */
    public String values1;
    /** The user was told of the firmware's limits when opening the band settings. */
    public boolean firmwareLimitWarned;

    /**
     * Sets the defaults, then disabled = true, so a plain instance stays inactive until
     * fromAppSettings or a caller enables it.
     */
    public CustomNotification() {
        super("com.mc.miband1", "CustomNotification");

        flashMode = 1;
        mBandColour = -14917889;
        flashNumber = 1;
        vibrateMode = 1;
        vibrateNumber = 1;
        repeat = 1;
        vibrateRepeat = 1;
        mRemindInterval = 0;
        vibrateLength = 400;
        repeat_v2 = 1;
        mode_v2 = 2;
        remindMode_v2 = 0;
        addCustomVibration_v2 = false;
        vibratePatternMode = 0;
        vibrateWithLED = true;
        icon_m2 = 0;
        iconRepeat = 1;
        displayTextIconType_v2 = Integer.valueOf(1);

        disabled = true;
    }

    /**
     * Starts from the app-name constructor's defaults, then enables text display, sets vibrateMode
     * to 0 and hides the title; disabled stays true.
     */
    public static CustomNotification createTextOnly(String appName) {
        CustomNotification info = new CustomNotification(appName);
        info.displayTextEnabled_v2 = true;
        info.displayTextIconType_v2 = 1;
        info.vibrateMode = 0;
        info.hideNotificationTitle_v2 = true;
        return info;
    }

    // Deep copy through a parcel round trip
    public CustomNotification copy2() {
        Parcel p = Parcel.obtain();
        // Rewinding to position 0 is needed before reading; otherwise the constructor would read
        // from the end of the written data.
        writeToParcel(p, 0);
        p.setDataPosition(0);
        // Only parceled state is copied; firmwareLimitWarned is not written, so the copy starts
        // with it false.
        CustomNotification copy = new CustomNotification(p);
        // The copy is fully built before recycle returns the parcel to the pool.
        p.recycle();
        return copy;
    }

    public String getValues1() {
        if (values1 == null) {
            values1 = "";
        }
        return values1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The inherited fields come first and values1 last; the Parcel constructor reads them in
        // the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.values1);
    }

    /**
     * Runs the default constructor first, so the result keeps those defaults and stays disabled.
     */
    public CustomNotification(String appName) {
        this();
        this.mAppName = appName;
    }

    public CustomNotification(Parcel in) {
        super(in);
        this.values1 = in.readString();
    }

    public static final Creator<CustomNotification> CREATOR = new Creator<CustomNotification>() {
        @Override
        public CustomNotification createFromParcel(Parcel source) {
            return new CustomNotification(source);
        }

        @Override
        public CustomNotification[] newArray(int size) {
            return new CustomNotification[size];
        }
    };

    public void setValues1(String values1) {
        this.values1 = values1;
    }

    public void setFirmwareLimitWarned(boolean firmwareLimitWarned) {
        this.firmwareLimitWarned = firmwareLimitWarned;
    }

    /**
     * Builds a new enabled notification from a template. Math.min clamps counts to at most 10 and
     * delays and lengths to at most 999, so a template repeat of 15 becomes 10. Only upper bounds
     * are applied here.
     */
    public static CustomNotification fromAppSettings(final Context context, AppTemplate appSettings) {
        CustomNotification info = new CustomNotification(appSettings.mAppName);

        info.addCustomVibration_v2 = appSettings.addCustomVibration_v2;
        info.addCustomVibration_v2_before = appSettings.addCustomVibration_v2_before;
        info.displayNumber_v2 = appSettings.displayNumber_v2;
        info.displayNumberEnabled_v2 = appSettings.displayNumberEnabled_v2;
        info.displayTitle_v2 = appSettings.displayTitle_v2;
        info.displayCustomTitleEnabled_v2 = appSettings.displayCustomTitleEnabled_v2;
        info.displayText_v2 = appSettings.displayText_v2;
        info.displayTextEnabled_v2 = appSettings.displayTextEnabled_v2;
        info.displayTextIconDuration_v2 = appSettings.displayTextIconDuration_v2;
        info.displayTextIconType_v2 = appSettings.displayTextIconType_v2;
        info.flashDelay = Math.min(appSettings.flashDelay, 999);
        info.flashFirst = appSettings.flashFirst;
        info.flashLength = Math.min(appSettings.flashLength, 999);
        info.flashMode = appSettings.flashMode;
        info.flashNumber = Math.min(appSettings.flashNumber, 10);
        info.icon_m2 = appSettings.icon_m2;
        info.iconRepeat = Math.min(appSettings.iconRepeat, 10);
        info.mAppName = appSettings.mAppName;
        info.mBandColour = appSettings.mBandColour;
        info.mode_v2 = appSettings.mode_v2;
        info.mRemindInterval = appSettings.mRemindInterval;
        info.remindFixed_v2 = appSettings.remindFixed_v2;
        info.remindMode_v2 = appSettings.remindMode_v2;
        info.repeat = Math.min(appSettings.repeat, 10);
        info.repeat_v2 = appSettings.repeat_v2;
        info.vibrateDelay = Math.min(appSettings.vibrateDelay, 999);
        info.vibrateDelayBefore = Math.min(appSettings.vibrateDelayBefore, 999);
        info.vibrateLength = Math.min(appSettings.vibrateLength, 999);
        info.vibrateLengthBefore = Math.min(appSettings.vibrateLengthBefore, 999);
        info.vibrateMode = appSettings.vibrateMode;
        info.vibrateNumber = Math.min(appSettings.vibrateNumber, 10);
        info.vibrateNumberBefore = Math.min(appSettings.vibrateNumberBefore, 10);
        info.vibratePatternCustom = appSettings.vibratePatternCustom;
        info.vibratePatternCustomBefore = appSettings.vibratePatternCustomBefore;
        info.vibratePatternMode = appSettings.vibratePatternMode;
        info.vibratePatternModeBefore = appSettings.vibratePatternModeBefore;
        info.vibrateRepeat = appSettings.vibrateRepeat;
        info.vibrateWithLED = appSettings.vibrateWithLED;

        info.disabled = false;

        info.icon_m3 = appSettings.icon_m3;
        info.textEffect_m4 = appSettings.textEffect_m4;

        // An empty picture string clears the URI. Any failure while decoding, scaling or writing
        // is printed and also leaves the URI null, and the notification is still returned.
        if (TextUtils.isEmpty(appSettings.pictureCustom)) {
            info.pictureCustomUri = null;
        } else {
            try {
                Bitmap bitmap = CommonHelper.decodeBitmap(appSettings.pictureCustom);
                IconSize mode = CryptoUtils.getIconSize(UserPreferences.getInstance(context));
                // Shrink pictures that exceed the fixed size supported by the band: the picture is
                // fitted, centred, on a black picture of that size.
                if (mode != null && mode.width > 0 && mode.height > 0) {
                    if (bitmap.getWidth() > mode.width || bitmap.getHeight() > mode.height) {
                        // A single scale for both axes keeps the aspect ratio. For a 200x100
                        // picture and a 100x100 target, scale = min(0.5, 1.0) = 0.5, giving w =
                        // 100 and h = 50, drawn at offset (0, 25).
                        float scale = Math.min((float) mode.width / bitmap.getWidth(), (float) mode.height / bitmap.getHeight());
                        // Math.max(1, ...) keeps each side at least one pixel when rounding a very
                        // thin picture would give 0.
                        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
                        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
                        Bitmap fitted = Bitmap.createBitmap(mode.width, mode.height, Bitmap.Config.ARGB_8888);
                        android.graphics.Canvas canvas = new android.graphics.Canvas(fitted);
                        canvas.drawColor(Color.BLACK);
                        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
                        canvas.drawBitmap(scaled, (mode.width - w) / 2f, (mode.height - h) / 2f, null);
                        // createScaledBitmap can return the source itself when the size is
                        // unchanged, so the scaled result is recycled only when it is a different
                        // object.
                        if (scaled != bitmap) {
                            scaled.recycle();
                        }
                        bitmap.recycle();
                        bitmap = fitted;
                    }
                }

                File dir = StorageUtils.getStorageDir(context);
                String fn = CommonHelper.createFileName("");
                File picture = new File(dir, fn);
                FileOutputStream out = new FileOutputStream(picture);
                // written stays false if compress throws, so the finally block deletes the partial
                // file after closing the stream, and the exception still reaches the outer catch.
                boolean written = false;
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    written = true;
                } finally {
                    out.close();
                    if (!written) {
                        picture.delete();
                    }
                }
                // The stored value is the file path taken from a file URI, not the URI string
                // itself.
                info.pictureCustomUri = Uri.fromFile(picture).getPath();

            } catch (Exception ex) {
                ex.printStackTrace();
                info.pictureCustomUri = null;
            }
        }

        // These resets run after the copy, so the template's remind interval, remind mode and
        // repeat_v2 never carry over.
        info.setRemindInterval(0, true);
        info.setRemindMode_v2(0);
        info.setRepeat_v2(1);

        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
