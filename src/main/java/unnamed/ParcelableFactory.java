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
 * was written with.
 */
public final class ParcelableFactory implements Parcelable.Creator {
    public final int kind;

    public ParcelableFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                ByteArrayHolder byteArrayHolder = new ByteArrayHolder(0);
                byteArrayHolder.bytes = parcel.createByteArray();
                return byteArrayHolder;
            case 1:
                int readInt = parcel.readInt();
                // A negative leading int decodes to null. Otherwise the int is passed to
                // ValueBundle.
                if (readInt >= 0) {
                    return new ValueBundle(parcel, readInt);
                }
                return null;
            case 2:
                return new DataDay(parcel);
            case 3:
                StringPair stringPair = new StringPair(0);
                stringPair.first = parcel.readString();
                stringPair.second = parcel.readString();
                return stringPair;
            case 4:
                return new ParcelRecord(parcel);
            case 5:
                StringIntHolder stringIntHolder = new StringIntHolder();
                stringIntHolder.text = parcel.readString();
                stringIntHolder.number = parcel.readInt();
                return stringIntHolder;
            case 6:
                return new ParcelItem(parcel);
            case 7:
                return new androidx.fragment.app.x(parcel);
            case 8:
                // The constructor consumes its own fields first, and text is read last.
                ParcelableTextHolder textHolder = new ParcelableTextHolder(parcel);
                textHolder.text = parcel.readString();
                return textHolder;
            case 9:
                return new GPSData(parcel);
            case 10:
                CoordinateHolder from = new CoordinateHolder();
                from.latitude = parcel.readDouble();
                from.longitude = parcel.readDouble();
                from.precision = parcel.readDouble();
                return from;
            case 11:
                return new ParcelEntry(parcel);
            case 12:
                return new ParcelState(parcel);
            case 13:
                return new HeartMonitorData(parcel);
            case 14:
                return new ParcelValue(parcel);
            case 15:
                TitledItem titledItem = new TitledItem();
                titledItem.itemType = parcel.readInt();
                titledItem.itemLabel = parcel.readString();
                titledItem.category = parcel.readString();
                titledItem.bulletText = parcel.readString();
                titledItem.subText = parcel.readString();
                titledItem.spanStart = parcel.readInt();
                titledItem.spanEnd = parcel.readInt();
                titledItem.spanOwnerType = parcel.readString();
                return titledItem;
            case 16:
                return new ParcelInfo(parcel);
            case 17:
                return new ParcelData(parcel);
            case 18:
                return new DoublePair(0.0d, 0.0d);
            case 19:
                return new ObjectPair(null, null);
            case 20:
                LocationRecord locationRecord = new LocationRecord();
                locationRecord.name = parcel.readString();
                // Nested parcelables are read with the class loader of their own class.
                locationRecord.location = (Location) parcel.readParcelable(Location.class.getClassLoader());
                locationRecord.label = parcel.readString();
                locationRecord.extra = parcel.readString();
                return locationRecord;
            case 21:
                // The framework MediaDescription is read first and then wrapped in the compat
                // type.
                return MediaDescriptionCompat.fromMediaDescription(MediaDescription.CREATOR.createFromParcel(parcel));
            case 22:
                return new MediaMetadataCompat(parcel);
            case 23:
                return new ParcelSnapshot(parcel);
            case 24:
                return new ParcelMessage(parcel);
            case 25:
                return new ParcelDetails(parcel);
            case 26:
                return new ParcelModel(parcel);
            case 27:
                NotificationChannelInfo notificationChannelInfo = new NotificationChannelInfo();
                notificationChannelInfo.id = parcel.readString();
                notificationChannelInfo.name = parcel.readString();
                notificationChannelInfo.importance = parcel.readInt();
                return notificationChannelInfo;
            case 28:
                NotificationPayload item = new NotificationPayload(0);
                // The leading byte is read only to advance the position, and its value is not
                // used.
                parcel.readByte();
                item.tag = parcel.readString();
                item.id = parcel.readInt();
                item.packageName = parcel.readString();
                item.iconData = parcel.createByteArray();
                // Booleans are stored as bytes, with any non-zero value meaning true.
                boolean isOngoing = parcel.readByte() != 0;
                item.isOngoing = isOngoing;
                item.isSilent = parcel.readByte() != 0;
                // This read keeps the stream position in step, but its result is not assigned to
                // the item.
                DeviceInfo attachedDevice = (DeviceInfo) ParcelableUtils.read(parcel, item, DeviceInfo.class);
                item.largeIcon = (Bitmap) parcel.readParcelable(Bitmap.class.getClassLoader());
                item.notification = (Notification) parcel.readParcelable(Notification.class.getClassLoader());
                item.flags = parcel.readInt();
                item.bigPicture = (Bitmap) parcel.readParcelable(Bitmap.class.getClassLoader());
                item.partB = (NotificationPayload.PartB) ParcelableUtils.read(parcel, item, NotificationPayload.PartB.class);
                item.channelId = parcel.readString();
                item.groupKey = parcel.readString();
                item.partC = (NotificationPayload.PartC) ParcelableUtils.read(parcel, item, NotificationPayload.PartC.class);
                item.timestamp = parcel.readLong();
                return item;
            // Any kind not listed above, including negative values, decodes as DeviceInfo.
            default:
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
        switch (this.kind) {
            case 0:
                return new ByteArrayHolder[i];
            case 1:
                return new ValueBundle[i];
            case 2:
                return new DataDay[i];
            case 3:
                return new StringPair[i];
            case 4:
                return new ParcelRecord[i];
            case 5:
                return new StringIntHolder[i];
            case 6:
                return new ParcelItem[i];
            case 7:
                return new androidx.fragment.app.x[i];
            case 8:
                return new ParcelableTextHolder[i];
            case 9:
                return new GPSData[i];
            case 10:
                return new CoordinateHolder[i];
            case 11:
                return new ParcelEntry[i];
            case 12:
                return new ParcelState[i];
            case 13:
                return new HeartMonitorData[i];
            case 14:
                return new ParcelValue[i];
            case 15:
                return new TitledItem[i];
            case 16:
                return new ParcelInfo[i];
            case 17:
                return new ParcelData[i];
            case 18:
                return new DoublePair[0];
            case 19:
                return new ObjectPair[0];
            case 20:
                return new LocationRecord[i];
            case 21:
                return new MediaDescriptionCompat[i];
            case 22:
                return new MediaMetadataCompat[i];
            case 23:
                return new ParcelSnapshot[i];
            case 24:
                return new ParcelMessage[i];
            case 25:
                return new ParcelDetails[i];
            case 26:
                return new ParcelModel[i];
            case 27:
                return new NotificationChannelInfo[i];
            case 28:
                return new NotificationPayload[i];
            // Matches the createFromParcel default, so unlisted kinds produce DeviceInfo arrays.
            default:
                return new DeviceInfo[i];
        }
    }
}
