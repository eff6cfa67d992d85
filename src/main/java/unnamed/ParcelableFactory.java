/*
 * Rebuilds objects from a Parcel for several types behind one Parcelable.Creator. The kind given
 * at construction picks both the type that createFromParcel reads and the element type of the
 * arrays from newArray. Some kinds hand the parcel to the type's own constructor, while others
 * read the fields inline here.
 */
package unnamed;

import android.app.Notification;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.MediaDescription;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;

import com.mc.miband1.model.NotificationChannelInfo;
import com.mc.miband1.model2.DataDay;
import com.mc.miband1.model2.GPSData;
import com.mc.miband1.model2.HeartMonitorData;

/**
 * One creator for many types, with kind selecting the type. createFromParcel and newArray must map
 * each kind to the same type. Each read sequence must match the exact order and types the object
 * was written with. Kinds that no CREATOR in the app uses (0, 3, 5, 7, 8, 10-12, 14, 15, 17-19, 22-26, 28)
 * were dropped; like any unlisted kind they now decode as DeviceInfo.
 */
public final class ParcelableFactory implements Parcelable.Creator {
    public final int kind;

    public ParcelableFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 1:
                // Kind 1 reads a leading int first. A negative value yields null instead of an
                // object, and any value of 0 or above is passed with the rest of the parcel to the
                // ValueBundle constructor.
                int readInt = parcel.readInt();
                if (readInt >= 0) {
                    return new ValueBundle(parcel, readInt);
                }
                return null;
            case 2:
                return new DataDay(parcel);
            case 4:
                return new ItemWithCount(parcel);
            case 6:
                return new SavedFragmentState(parcel);
            case 9:
                return new GPSData(parcel);
            case 13:
                return new HeartMonitorData(parcel);
            case 16:
                return new TitledItem(parcel);
            case 20:
                LocationRecord locationRecord = new LocationRecord();
                locationRecord.name = parcel.readString();
                // The Location is read with Location's class loader, between the name and label
                // strings, so the writer must put it in the same slot.
                locationRecord.location = (Location) parcel.readParcelable(Location.class.getClassLoader());
                locationRecord.label = parcel.readString();
                locationRecord.extra = parcel.readString();
                return locationRecord;
            case 21:
                // The bytes are read by the framework MediaDescription creator and then wrapped in
                // the compat type, so the writer must use the framework layout.
                return MediaDescriptionCompat.fromMediaDescription(MediaDescription.CREATOR.createFromParcel(parcel));
            case 27:
                NotificationChannelInfo notificationChannelInfo = new NotificationChannelInfo();
                notificationChannelInfo.id = parcel.readString();
                notificationChannelInfo.name = parcel.readString();
                notificationChannelInfo.importance = parcel.readInt();
                return notificationChannelInfo;
            default:
                // A DeviceInfo is built with 0 and then filled in the order string, int, string,
                // string, string. A parcel written with a different layout would be misread field
                // by field.
                DeviceInfo deviceInfo = new DeviceInfo(0);
                deviceInfo.address = parcel.readString();
                deviceInfo.code = parcel.readInt();
                deviceInfo.model = parcel.readString();
                deviceInfo.title = parcel.readString();
                deviceInfo.firmwareVersion = parcel.readString();
                return deviceInfo;
        }
    }

    @Override
    public final Object[] newArray(int i) {
        // These cases mirror createFromParcel one for one, so a new kind needs a case in both
        // switches.
        switch (this.kind) {
            case 1:
                return new ValueBundle[i];
            case 2:
                return new DataDay[i];
            case 4:
                return new ItemWithCount[i];
            case 6:
                return new SavedFragmentState[i];
            case 9:
                return new GPSData[i];
            case 13:
                return new HeartMonitorData[i];
            case 16:
                return new TitledItem[i];
            case 20:
                return new LocationRecord[i];
            case 21:
                return new MediaDescriptionCompat[i];
            case 27:
                return new NotificationChannelInfo[i];
            default:
                return new DeviceInfo[i];
        }
    }
}
