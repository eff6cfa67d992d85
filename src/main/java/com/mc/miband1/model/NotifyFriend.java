/*
 * Serializable snapshot of one app's notification settings (vibration, flash, display text and
 * number, reminders, colour and icon), copied field by field from an Application. Static helpers
 * move pictures between Bitmap and Base64 text, and scaleDown shrinks an image to fit a square
 * bound. A field added to this class stays at its default unless buildNotifyFriend copies it.
 */
package com.mc.miband1.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

public class NotifyFriend implements Serializable {

    public int icon_m2;
    public String dialPicture;
    public String mAppName;
    public boolean addCustomVibration_v2;
    public int displayNumber_v2, remindFixed_v2, remindMode_v2, repeat_v2;
    public boolean displayNumberEnabled_v2, displayTextEnabled_v2;
    public String displayText_v2;
    public int vibrateNumber;
    public int vibrateLength;
    public int vibrateDelay;
    public int vibrateMode;
    public int vibratePatternMode;
    public int vibrateRepeat;
    public String vibratePatternCustom;

    public boolean vibrateWithLED;
    public int mode_v2;

    public int mBandColour;
    public int iconRepeat;
    public int mRemindInterval;
    public int flashNumber;
    public int flashLength;
    public int flashDelay;
    public int flashMode;
    public boolean flashFirst;
    public int displayTextIconType_v2;
    public int displayTextIconDuration_v2;

    public int repeat;
    public boolean addCustomVibration_v2_before;
    public int vibrateNumberBefore;
    public int vibrateLengthBefore;
    public int vibrateDelayBefore;
    public int vibratePatternModeBefore;
    public String vibratePatternCustomBefore;

    /**
     * Copies each notification setting from the Application into a fresh instance. Strings and the
     * custom pattern text are shared references, not copies. dialPicture is not copied and stays
     * null here.
     */
    public static NotifyFriend buildNotifyFriend(Application application) {
        NotifyFriend notifyFriend = new NotifyFriend();
        notifyFriend.addCustomVibration_v2 = application.addCustomVibration_v2;
        notifyFriend.addCustomVibration_v2_before = application.addCustomVibration_v2_before;
        notifyFriend.displayNumber_v2 = application.displayNumber_v2;
        notifyFriend.displayNumberEnabled_v2 = application.displayNumberEnabled_v2;
        notifyFriend.displayText_v2 = application.displayText_v2;
        notifyFriend.displayTextEnabled_v2 = application.displayTextEnabled_v2;
        notifyFriend.displayTextIconDuration_v2 = application.displayTextIconDuration_v2;
        notifyFriend.displayTextIconType_v2 = application.displayTextIconType_v2;
        notifyFriend.displayTextIconDuration_v2 = application.displayTextIconDuration_v2;
        notifyFriend.flashDelay = application.flashDelay;
        notifyFriend.flashFirst = application.flashFirst;
        notifyFriend.flashLength = application.flashLength;
        notifyFriend.flashMode = application.flashMode;
        notifyFriend.flashNumber = application.flashNumber;
        notifyFriend.icon_m2 = application.icon_m2;
        notifyFriend.iconRepeat = application.iconRepeat;
        notifyFriend.mAppName = application.mAppName;
        notifyFriend.mBandColour = application.mBandColour;
        notifyFriend.mode_v2 = application.mode_v2;
        notifyFriend.mRemindInterval = application.mRemindInterval;
        notifyFriend.remindFixed_v2 = application.remindFixed_v2;
        notifyFriend.remindMode_v2 = application.remindMode_v2;
        notifyFriend.repeat = application.repeat;
        notifyFriend.repeat_v2 = application.repeat_v2;
        notifyFriend.vibrateDelay = application.vibrateDelay;
        notifyFriend.vibrateDelayBefore = application.vibrateDelayBefore;
        notifyFriend.vibrateLength = application.vibrateLength;
        notifyFriend.vibrateLengthBefore = application.vibrateLengthBefore;
        notifyFriend.vibrateMode = application.vibrateMode;
        notifyFriend.vibrateNumber = application.vibrateNumber;
        notifyFriend.vibrateNumberBefore = application.vibrateNumberBefore;
        notifyFriend.vibratePatternCustom = application.vibratePatternCustom;
        notifyFriend.vibratePatternCustomBefore = application.vibratePatternCustomBefore;
        notifyFriend.vibratePatternMode = application.vibratePatternMode;
        notifyFriend.vibratePatternModeBefore = application.vibratePatternModeBefore;
        notifyFriend.vibrateRepeat = application.vibrateRepeat;
        notifyFriend.vibrateWithLED = application.vibrateWithLED;
        return notifyFriend;
    }

    /**
     * Encodes the image as PNG, for which the quality value 100 is ignored because PNG is
     * lossless. Returns Base64 text with the DEFAULT flag, which inserts line breaks;
     * base64ToBitmap reverses this.
     */
    public static String bitmapToBase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte [] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Scales by the smaller of the two ratios, so both sides fit within maxImageSize and the
     * aspect ratio is kept. For example, a 400x200 image with a maximum of 100 gives ratio
     * min(0.25, 0.5) = 0.25 and a 100x50 result. Ratios above 1 enlarge small images, and filter
     * turns on filtering in createScaledBitmap.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        float ratio = Math.min(
                (float) maxImageSize / realImage.getWidth(),
                (float) maxImageSize / realImage.getHeight());
        int width = Math.round((float) ratio * realImage.getWidth());
        int height = Math.round((float) ratio * realImage.getHeight());

        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                height, filter);
        return newBitmap;
    }

    /**
     * Decodes the Base64 text to bytes and then to a Bitmap; BitmapFactory returns null when the
     * bytes are not a decodable image.
     */
    public static Bitmap base64ToBitmap(String imageString) {
        byte[] imageAsBytes = Base64.decode(imageString.getBytes(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }
}
