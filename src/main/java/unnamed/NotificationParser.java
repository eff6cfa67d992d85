/*
 * Extracts turn-by-turn details from an ongoing navigation notification into a NotificationData.
 * parseNotification first reads the notification's extras. If title or text is still empty it
 * falls back to parseRemoteViews, which inflates the notification's layout in the posting
 * package's context and has scanViews search it. Intermediate values live in the shared fields of
 * the single INSTANCE, so calls must not run at the same time. title, text and content are reset
 * on every call, but icon and largeIcon change only when a new icon is found and can keep values
 * from an earlier notification.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.mc.miband1.NotificationService50;

public final class NotificationParser {
    public static final NotificationParser INSTANCE = new NotificationParser();
    public Bitmap icon;
    public Bitmap largeIcon;
    public String title;
    public String text;
    public String content;

    /**
     * True only for an ongoing notification; from Android 8.0, where notifications have channels,
     * the channel id must also contain navigation, ignoring case.
     */
    public static boolean isOngoingNavigation(StatusBarNotification sbn) {
        if (sbn.getNotification() != null) {
            Notification notification = sbn.getNotification();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || notification.getChannelId().toLowerCase().contains("navigation")) {
                return sbn.isOngoing();
            }
        }
        return false;
    }

    // Pixels close to one of the given colors turn white, all other non-transparent pixels turn transparent
    public static void maskColors(Bitmap bitmap, int[] colors) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int count = width * height;
        int[] pixels = new int[count];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < count; i++) {
            int pixel = pixels[i];
            boolean matched = false;
            for (int color : colors) {
                // A pixel matches when it equals a colour exactly or is within 24 of it in each of
                // red, green and blue, with alpha ignored. Example: 0xFF50860E against #4F850D
                // differs by 1 in every channel, so it turns white.
                if (pixel == color
                        || (Math.abs(Color.red(pixel) - Color.red(color)) <= 24
                        && Math.abs(Color.green(pixel) - Color.green(color)) <= 24
                        && Math.abs(Color.blue(pixel) - Color.blue(color)) <= 24)) {
                    matched = true;
                    break;
                }
            }
            if (matched) {
                // -1 is 0xFFFFFFFF, opaque white.
                pixels[i] = -1;
            } else if (pixel != 0) {
                pixels[i] = 0;
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Loads the large icon in the navigator package's context, then stores an unmasked copy in
     * largeIcon and a masked copy in icon. A null icon or a missing package leaves both fields as
     * they were.
     */
    public final void loadLargeIcon(NotificationService50 service, Icon largeIcon) {
        if (largeIcon != null) {
            try {
                // Flag 2 is Context.CONTEXT_IGNORE_SECURITY, which lets the code load another
                // app's resources; the copy makes the bitmap mutable so maskColors can write its
                // pixels.
                Bitmap parsedIcon = CommonHelper.drawableToBitmap(largeIcon.loadDrawable(service.createPackageContext(AppConstants.NAVIGATOR_PACKAGE, 2)))
                        .copy(Bitmap.Config.ARGB_8888, true);
                // Copied before masking so that largeIcon keeps the original colours.
                this.largeIcon = parsedIcon.copy(parsedIcon.getConfig(), parsedIcon.isMutable());
                // Keeps the green tone and white as white and clears everything else, which leaves
                // a white silhouette on transparency.
                maskColors(parsedIcon, new int[]{Color.parseColor("#4F850D"), -1});
                this.icon = parsedIcon;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
    }

    /**
     * Walks the view tree depth first, taking icon from the ImageView whose entry name is
     * imageview_direction, and text and title from the TextViews named textview_subText and
     * textview_title; a later match overwrites an earlier one.
     */
    public final void scanViews(Context packageContext, ViewGroup rootView) {
        View child = null;
        for (int i = 0; i < rootView.getChildCount(); i++) {
            try {
                child = rootView.getChildAt(i);
                if (child == null) {
                    continue;
                }
            } catch (Exception e) {
            }
            String resourceEntryName;
            try {
                // Ids come from the posting app's layout, so names are resolved against its
                // resources; a view with no id fails to resolve and gets null.
                resourceEntryName = packageContext.getResources().getResourceEntryName(child.getId());
            } catch (Throwable th) {
                resourceEntryName = null;
            }
            if (child instanceof ImageView && "imageview_direction".equals(resourceEntryName)) {
                Drawable drawable = ((ImageView) child).getDrawable();
                if (drawable instanceof BitmapDrawable) {
                    this.icon = ((BitmapDrawable) drawable).getBitmap();
                }
                if (drawable instanceof VectorDrawable) {
                    VectorDrawable vectorDrawable = (VectorDrawable) drawable;
                    // A VectorDrawable has no backing bitmap, so it is drawn at its intrinsic size
                    // into a new ARGB bitmap.
                    Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    vectorDrawable.draw(canvas);
                    this.icon = bitmap;
                }
            }
            if (child instanceof ViewStub) {
                // The stub is inflated so that the checks below see the real view; inflate also
                // puts that view in the stub's place in its parent.
                child = ((ViewStub) child).inflate();
            }
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                textView.getText();
                String textEntryName;
                try {
                    textEntryName = packageContext.getResources().getResourceEntryName(textView.getId());
                } catch (Throwable th) {
                    // An empty name matches neither id below, so a TextView whose name cannot be
                    // resolved is skipped.
                    textEntryName = "";
                }
                String value = textView.getText() != null ? textView.getText().toString() : "";
                if (textEntryName.equals("textview_subText")) {
                    this.text = value;
                }
                if (textEntryName.equals("textview_title")) {
                    this.title = value;
                }
            }
            if (child instanceof ViewGroup) {
                // Recursion happens after stub inflation, so a stub that expands into a layout is
                // searched as well.
                scanViews(packageContext, (ViewGroup) child);
            }
        }
    }

    /**
     * Returns null for any notification that is not ongoing navigation, and also when parsing
     * fails; every exception is printed and swallowed.
     */
    public final NotificationData parseNotification(StatusBarNotification sbn, NotificationService50 service, String pkg) {
        if (!isOngoingNavigation(sbn)) {
            return null;
        }
        Notification notification = sbn.getNotification();
        try {
            this.title = notification.extras.getString("android.title");
            // bigText is preferred, and android.text is the fallback when bigText is missing or
            // empty.
            this.text = notification.extras.getString("android.bigText");
            if (TextUtils.isEmpty(this.text)) {
                this.text = notification.extras.getString("android.text");
            }
            // When a short critical text is present it becomes the title, and the previous title
            // moves into text.
            if (!TextUtils.isEmpty(notification.extras.getString("android.shortCriticalText"))) {
                this.text = this.title;
                this.title = notification.extras.getString("android.shortCriticalText");
            }
            loadLargeIcon(service, notification.getLargeIcon());
            this.content = "";
            // The extras path is used only when text and title are both nonempty; otherwise the
            // notification's layout is parsed instead.
            if (!TextUtils.isEmpty(this.text) && !TextUtils.isEmpty(this.title)) {
                NotificationDetails notificationDetails = new NotificationDetails();
                try {
                    // A failure in applyText is printed, and the result is still built from the
                    // other fields.
                    TextFormatter.applyText(notificationDetails, this.text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                notificationDetails.icon = this.icon;
                notificationDetails.title = this.title;
                notificationDetails.maneuver = TripEvent.convertIcon(service, this.largeIcon);
                // The result is tagged with AppConstants.NAVIGATOR_PACKAGE whatever pkg is.
                return new NotificationData(AppConstants.NAVIGATOR_PACKAGE, notificationDetails, new NotificationMeta(), this.title, this.text, this.content);
            }
            return parseRemoteViews(service, pkg, notification);
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Prefers bigContentView and falls back to contentView when it is null or fails to inflate.
     * The chosen layout is inflated in pkg's context, its RemoteViews actions are reapplied, and
     * the resulting tree is scanned. Any failure along the way returns null.
     */
    public final NotificationData parseRemoteViews(NotificationService50 service, String pkg, Notification notification) {
        Context packageContext;
        LayoutInflater layoutInflater;
        RemoteViews bigContentView;
        View inflatedView;
        try {
            packageContext = service.createPackageContext(pkg, 2);
            layoutInflater = (LayoutInflater) packageContext.getSystemService("layout_inflater");
            bigContentView = notification.bigContentView;
            if (bigContentView == null) {
                inflatedView = null;
            } else {
                try {
                    inflatedView = layoutInflater.inflate(bigContentView.getLayoutId(), null);
                } catch (Exception e) {
                    bigContentView = null;
                    inflatedView = null;
                }
            }
        } catch (Throwable th) {
            return null;
        }
        if (bigContentView == null) {
            try {
                bigContentView = notification.contentView;
            } catch (Throwable th) {
                return null;
            }
        }
        if (bigContentView != null) {
            try {
                inflatedView = layoutInflater.inflate(bigContentView.getLayoutId(), null);
            } catch (Exception e) {
                bigContentView = null;
            }
        } else {
            inflatedView = null;
        }
        if (bigContentView != null) {
            try {
                inflatedView = layoutInflater.inflate(bigContentView.getLayoutId(), null);
            } catch (Exception e) {
                bigContentView = null;
            }
        }
        if (bigContentView != null) {
            try {
                if (inflatedView == null) {
                    throw new Exception("Failed to inflate RemoteView");
                }
                // reapply runs the notification's recorded set-text and set-image actions on the
                // fresh views; without it the scan would see only the layout's defaults.
                bigContentView.reapply(packageContext, inflatedView);
                // The cast requires the layout root to be a ViewGroup; a root of any other type
                // throws, the catch below swallows it, and the method returns null.
                scanViews(packageContext, (ViewGroup) inflatedView);
                return buildResult(service);
            } catch (Throwable th) {
            }
        }
        return null;
    }

    /**
     * Builds the result from what scanViews and loadLargeIcon left in the fields and returns null
     * for an empty title. Unlike the extras path, no TextFormatter step runs, so the details carry
     * only title, icon and maneuver.
     */
    public final NotificationData buildResult(NotificationService50 service) {
        if (TextUtils.isEmpty(this.title)) {
            return null;
        }
        NotificationDetails notificationDetails = new NotificationDetails();
        NotificationMeta notificationMeta = new NotificationMeta();
        notificationDetails.title = this.title;
        notificationDetails.icon = this.icon;
        notificationDetails.maneuver = TripEvent.convertIcon(service, this.largeIcon);
        return new NotificationData(AppConstants.NAVIGATOR_PACKAGE, notificationDetails, notificationMeta, this.title, this.text, this.content);
    }
}
