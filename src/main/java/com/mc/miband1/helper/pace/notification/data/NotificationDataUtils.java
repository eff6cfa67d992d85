/*
 * Turns CharSequence values into Strings, loads another app's icon as a bitmap with that app's
 * enabled flag, and reads and writes bitmaps and typed arrays in a Parcel. Both icon loaders look
 * up the package's ApplicationInfo through PackageManager and pass the drawable to toIconInfo,
 * which draws it into a bitmap. readArray expects the layout that
 * ParcelHelper.writeParcelableArray writes: the count first, then each item.
 */
package com.mc.miband1.helper.pace.notification.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelHelper;

import java.lang.reflect.Array;

/** Text, icon and parcel helpers for the notification data classes. */
public final class NotificationDataUtils {

    private NotificationDataUtils() {
    }

    /** An icon drawn to a bitmap, and whether its app is enabled. */
    public static class IconInfo {
        public Bitmap bitmap;
        public boolean enabled;
    }

    public static String asString(CharSequence text) {
        return text == null ? null : text.toString();
    }

    public static String[] asStringArray(CharSequence[] texts) {
        if (texts == null) {
            return null;
        }
        String[] result = new String[texts.length];
        for (int i = 0; i < texts.length; i++) {
            result[i] = asString(texts[i]);
        }
        return result;
    }

    /** The drawable iconId of packageName; null when the package or the resource is missing. */
    public static IconInfo loadIcon(Context context, String packageName, int iconId) {
        // Resource id 0 is never a valid Android resource, so the lookup is skipped and null is
        // returned.
        if (iconId == 0) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            Drawable drawable = packageManager.getResourcesForApplication(applicationInfo).getDrawable(iconId, null);
            return toIconInfo(drawable, applicationInfo.enabled);
        } catch (Exception e) {
            return null;
        }
    }

    /** The launcher icon of packageName; null when the package is missing. */
    public static IconInfo loadAppIcon(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            return toIconInfo(packageManager.getApplicationIcon(applicationInfo), applicationInfo.enabled);
        } catch (Exception e) {
            return null;
        }
    }

    private static IconInfo toIconInfo(Drawable drawable, boolean enabled) {
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap;
        // A BitmapDrawable that already holds a bitmap is returned as is, with no redraw.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Drawables with no intrinsic size report -1 (a ColorDrawable, for example). Math.max
            // raises that to 1, giving a 1x1 bitmap, because createBitmap rejects sizes of zero or
            // less.
            int width = Math.max(1, drawable.getIntrinsicWidth());
            int height = Math.max(1, drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The bounds must be set before draw; with empty bounds nothing would be painted.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        IconInfo iconInfo = new IconInfo();
        iconInfo.bitmap = bitmap;
        iconInfo.enabled = enabled;
        return iconInfo;
    }

    public static void writeBitmap(Parcel parcel, Bitmap bitmap) {
        // readBitmap must read at the same parcel position, and in the same order as the other
        // fields, for the data to line up.
        parcel.writeParcelable(bitmap, 0);
    }

    public static Bitmap readBitmap(Parcel parcel) {
        return parcel.readParcelable(Bitmap.class.getClassLoader());
    }

    /** Reads an array written by ParcelHelper.writeParcelableArray; null when -1 was written. */
    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T[] readArray(Parcel parcel, Class<T[]> arrayClass) {
        // A count of -1 marks a null array. A count of 3 reads three typed items in order.
        int size = parcel.readInt();
        if (size < 0) {
            return null;
        }
        // T is erased at runtime, so the component type from arrayClass lets Array.newInstance
        // build a real T[] rather than an Object[].
        Class<T> itemClass = (Class<T>) arrayClass.getComponentType();
        T[] items = (T[]) Array.newInstance(itemClass, size);
        for (int i = 0; i < size; i++) {
            items[i] = ParcelHelper.readTypedParcelable(parcel, null, itemClass);
        }
        return items;
    }
}
