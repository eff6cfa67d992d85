package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.mc.miband1.model.VibrationPattern;

import java.io.Serializable;

/**
 * What the band shows for one navigation event: its icon, an optional custom icon and the
 * vibration it plays. The preferences keep the changed ones by event key.
 */
public class VibrationHolder implements Parcelable, Serializable {

    public static final Parcelable.Creator<VibrationHolder> CREATOR = new Parcelable.Creator<VibrationHolder>() {
        @Override
        public VibrationHolder createFromParcel(Parcel in) {
            return new VibrationHolder(in);
        }

        @Override
        public VibrationHolder[] newArray(int size) {
            return new VibrationHolder[size];
        }
    };

    private int key;
    private String icon;
    private boolean customIconEnabled;
    private int customIcon;
    private VibrationPattern vibration;

    public VibrationHolder(Parcel in) {
        this.key = in.readInt();
        this.icon = in.readString();
        this.customIconEnabled = in.readByte() != 0;
        this.customIcon = in.readInt();
        this.vibration = in.readParcelable(VibrationPattern.class.getClassLoader());
    }

    /** A holder with the defaults of one event: no icon chosen, no custom icon, vibration off. */
    public VibrationHolder(android.content.Context context, TripEvent tripEvent) {
        this.key = tripEvent.key;
    }

    /** True when anything differs from the event's defaults; only such holders are stored. */
    public boolean isCustomized(android.content.Context context) {
        return (icon != null && !icon.isEmpty()) || customIconEnabled || isVibrationEnabled();
    }

    /** The events' own icons are not in this build: every event shows the maps icon. */
    public int getDrawableRes() {
        return com.mc.miband1.R.drawable.maps;
    }

    /** The name of the event this holder is for. */
    public String getTitle() {
        TripEvent[] events = TripEvent.values();
        return key >= 0 && key < events.length ? events[key].name() : String.valueOf(key);
    }

    /** The icon chosen for the event, "-" when none. */
    public String getIconLabel() {
        return icon == null || icon.isEmpty() ? "-" : icon;
    }

    public void setCustomIconEnabled(boolean customIconEnabled) {
        this.customIconEnabled = customIconEnabled;
    }

    public void setCustomIcon(int customIcon) {
        this.customIcon = customIcon;
    }

    /** The navigation event this holder is for. */
    public int getKey() {
        return key;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isCustomIconEnabled() {
        return customIconEnabled;
    }

    public int getCustomIcon() {
        return customIcon;
    }

    /** Created on first use and kept, so changes made to it stay on this holder. */
    public VibrationPattern getVibration() {
        if (vibration == null) {
            vibration = new VibrationPattern();
        }
        return vibration;
    }

    public boolean isVibrationEnabled() {
        return getVibration().isEnabled();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.key);
        dest.writeString(this.icon);
        dest.writeByte(this.customIconEnabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.customIcon);
        dest.writeParcelable(this.vibration, flags);
    }
}
