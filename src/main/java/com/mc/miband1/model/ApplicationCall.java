/*
 * Shared base for call-related notification entries, adding an incoming-call icon id and a
 * custom-icon flag on top of Application. isNotificationAllowed decides from the inherited
 * filters, the current ringer mode and the Zen mode. shouldNotify reuses that check without
 * notification details and then applies a persistent/VoIP rule. Its Parcel layout appends two
 * fields after Application's, and subclasses append theirs after these, so each level's write and
 * read orders must stay in step.
 */
package com.mc.miband1.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Parcel;

import unnamed.CommonHelper;

public abstract class ApplicationCall extends Application {

    public boolean iconCustomIncomingCall;
    public int icon_call;

    public ApplicationCall(String packageName, String appName) {
        super(packageName, appName);
        setIcon_m2(998);
    }

    @Override
    public boolean isNotificationAllowed(Context context, String packageName, String category, String title, String body, String id, int notificationId) {
        // The notification arguments are not consulted; the result depends only on this entry's
        // settings and on the device state read through context.
        if (isDisabled()) return false;
        if (!isTimeFilterAllowed()) return false;
        if (!isDayAllowed()) return false;
        if (isIgnoreRingMode() && CommonHelper.getRingerMode(context) == AudioManager.RINGER_MODE_NORMAL)
            return false;
        if (isIgnoreVibrateMode() && CommonHelper.getRingerMode(context) == AudioManager.RINGER_MODE_VIBRATE)
            return false;
        if (isIgnoreSilenceMode() && CommonHelper.getRingerMode(context) == AudioManager.RINGER_MODE_SILENT)
            return false;
        // Zen filtering applies only when the stored zenMode is neither 0 nor 1. It blocks when
        // the device value is at least the stored one: with stored 2, a device value of 3 blocks
        // and a device value of 1 passes.
        if (isZenModeEnabled() && zenMode != 0 && zenMode != 1)
        {
            if (CommonHelper.getZenMode(context, 0) >= zenMode)
                return false;
        }
        return true;
    }


    /**
     * Each subclass supplies its own drawable.
     */
    public abstract Drawable loadIcon(Context context);

    public int getIconCall() {
        return icon_call;
    }

    public ApplicationCall() {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Written after Application's fields; the Parcel constructor reads icon_call and then the
        // flag in this same order.
        out.writeInt(icon_call);
        out.writeByte((byte) (iconCustomIncomingCall ? 1 : 0));
    }

    public ApplicationCall(Parcel in) {
        super(in);
        this.icon_call = in.readInt();
        this.iconCustomIncomingCall = in.readByte() != 0x00;
    }

    public boolean shouldNotify(Context context, boolean usePersistent) {
        // Nulls and -1 are enough here because isNotificationAllowed ignores the notification
        // details.
        boolean allowed = isNotificationAllowed(context, null, null, null, null, null, -1);
        if (allowed) {
            // When persistent mode is requested, only entries with voipCalls set are notified;
            // otherwise any allowed entry is.
            if (!usePersistent || voipCalls) return true;
        }
        return false;
    }


    public boolean isIconCustomIncomingCall() {
        return iconCustomIncomingCall;
    }

    public void setIconCustomIncomingCall(boolean iconCustomIncomingCall) {
        this.iconCustomIncomingCall = iconCustomIncomingCall;
    }

    public void setIconCall(int icon_call) {
        this.icon_call = icon_call;
    }


    public void setLabel(String label) {
        setAppName(label);
    }
}
