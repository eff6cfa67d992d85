package com.mc.miband1.model;

import android.os.Parcel;

/**
 * A notification rule for an event of the phone itself (incoming or missed call) rather than of an
 * installed app: its package name is only a key, so screens show the rule's own name.
 */
public abstract class TextNotificationRule extends NotificationRule {

    /** Whether an incoming call of this rule shows on the band with the rule's own icon. */
    private boolean incomingCallCustomIcon;

    public TextNotificationRule() {
    }

    public TextNotificationRule(String packageName, String appName) {
        super(packageName, appName);
    }

    public TextNotificationRule(Parcel in) {
        super(in);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        incomingCallCustomIcon = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (incomingCallCustomIcon ? 1 : 0));
    }

    public boolean isIncomingCallCustomIcon() {
        return incomingCallCustomIcon;
    }

    public void setIncomingCallCustomIcon(boolean incomingCallCustomIcon) {
        this.incomingCallCustomIcon = incomingCallCustomIcon;
    }
}
