package com.mc.miband1.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;

import java.io.InputStream;

/**
 * Call settings of one contact. The package name holds the contact's Uri, the app name the
 * contact's display name, and id the contact id that keys the preferences' call map. The contact
 * id is written after the rule's own fields, so a parcel of this rule can also be read as plain
 * call settings (MissedCallSettings.fromCallNotification).
 */
public class CallNotification extends TextNotificationRule {

    public static final Parcelable.Creator<CallNotification> CREATOR = new Parcelable.Creator<CallNotification>() {
        @Override
        public CallNotification createFromParcel(Parcel in) {
            return new CallNotification(in);
        }

        @Override
        public CallNotification[] newArray(int size) {
            return new CallNotification[size];
        }
    };

    private String id;

    public CallNotification(String contactUri, String id, String name) {
        super(contactUri, name);
        this.id = id;
    }

    public CallNotification(Parcel in) {
        super(in);
        this.id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
    }

    /** The contact id, the key of this rule in the preferences' call map. */
    public final String getId() {
        return id;
    }

    /** The contact's display name. */
    public final String getName() {
        return getAppName();
    }

    /**
     * The contact's photo, used as the call icon when this rule's custom-icon switch is on. Null
     * when the switch is off, the contact has no photo or it cannot be read.
     */
    public final Bitmap getCustomIcon(Context context) {
        if (!isIncomingCallCustomIcon() || getPackageName() == null) {
            return null;
        }
        try (InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(
                context.getContentResolver(), Uri.parse(getPackageName()))) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** The contact id as the icon id of a contact icon (icon type 4); 0 when it is not a number. */
    public final int getCustomIconId() {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
