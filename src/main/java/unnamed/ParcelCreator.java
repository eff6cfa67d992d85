package unnamed;

import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.versionedparcelable.ParcelImpl;

import com.mc.miband1.model.QuickReply;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.SleepIntervalData;
import com.mc.miband1.model2.Spo2Data;
import com.mc.miband1.model2.StatLogs;
import com.mc.miband1.model2.Statistics;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.model2.StressData;

public final class ParcelCreator implements Parcelable.Creator {
    public final int type;

    public ParcelCreator(int i) {
        this.type = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                SyncEventParcel syncEventParcel = new SyncEventParcel(0);
                syncEventParcel.timestamp = parcel.readLong();
                syncEventParcel.eventType = parcel.readInt();
                syncEventParcel.title = parcel.readString();
                syncEventParcel.status = parcel.readInt();
                syncEventParcel.text = parcel.readString();
                syncEventParcel.extra = parcel.readString();
                syncEventParcel.priority = parcel.readInt();
                syncEventParcel.tag = parcel.readString();
                syncEventParcel.count = parcel.readInt();
                syncEventParcel.state = parcel.readInt();
                return syncEventParcel;
            case 1:
                return new ParcelImpl(parcel);
            case 2:
                return new ParcelableVolumeInfo(parcel);
            case 3:
                return new PlaybackStateCompat(parcel);
            case 4:
                TripleIntValue tripleIntValue = new TripleIntValue(parcel);
                tripleIntValue.first = parcel.readInt();
                tripleIntValue.second = parcel.readInt();
                tripleIntValue.third = parcel.readInt();
                return tripleIntValue;
            case 5:
                SixIntValue sixIntValue = new SixIntValue(0);
                sixIntValue.first = parcel.readInt();
                sixIntValue.second = parcel.readInt();
                sixIntValue.third = parcel.readInt();
                sixIntValue.fourth = parcel.readInt();
                sixIntValue.fifth = parcel.readInt();
                sixIntValue.sixth = parcel.readInt();
                return sixIntValue;
            case 6:
                return new QuickReply(parcel);
            case 7:
                return new RatingCompat(parcel.readInt(), parcel.readFloat());
            case 8:
                NamedStringList namedStringList = new NamedStringList(0);
                parcel.writeString(namedStringList.name);
                parcel.writeString(namedStringList.value);
                parcel.writeStringArray(namedStringList.items);
                return namedStringList;
            case 9:
                return new BundleCallback(parcel);
            case 10:
                return new DeviceEntry(parcel);
            case 11:
                ScanFilterBuilder builder = new ScanFilterBuilder();
                if (parcel.readInt() == 1) {
                    builder.name = parcel.readString();
                }
                if (parcel.readInt() == 1) {
                    builder.setAddress(parcel.readString());
                }
                if (parcel.readInt() == 1) {
                    ParcelUuid parcelUuid = (ParcelUuid) parcel.readParcelable(ParcelUuid.class.getClassLoader());
                    builder.serviceUuid = parcelUuid;
                    builder.serviceUuidMask = null;
                    if (parcel.readInt() == 1) {
                        ParcelUuid uuidMask = (ParcelUuid) parcel.readParcelable(ParcelUuid.class.getClassLoader());
                        if (uuidMask == null || parcelUuid != null) {
                            builder.serviceUuid = parcelUuid;
                            builder.serviceUuidMask = uuidMask;
                        } else {
                            ErrorReporter.log("uuid is null while uuidMask is not null!");
                            return null;
                        }
                    }
                }
                if (parcel.readInt() == 1) {
                    ParcelUuid serviceDataUuid = (ParcelUuid) parcel.readParcelable(ParcelUuid.class.getClassLoader());
                    if (parcel.readInt() == 1) {
                        byte[] serviceData = new byte[parcel.readInt()];
                        parcel.readByteArray(serviceData);
                        if (parcel.readInt() == 0) {
                            if (serviceDataUuid != null) {
                                builder.serviceDataUuid = serviceDataUuid;
                                builder.serviceData = serviceData;
                                builder.serviceDataMask = null;
                            } else {
                                ErrorReporter.log("serviceDataUuid is null!");
                                return null;
                            }
                        } else {
                            byte[] serviceDataMask = new byte[parcel.readInt()];
                            parcel.readByteArray(serviceDataMask);
                            builder.setServiceData(serviceDataUuid, serviceData, serviceDataMask);
                        }
                    }
                }
                int manufacturerId = parcel.readInt();
                if (parcel.readInt() == 1) {
                    byte[] manufacturerData = new byte[parcel.readInt()];
                    parcel.readByteArray(manufacturerData);
                    if (parcel.readInt() == 0) {
                        if (manufacturerId >= 0) {
                            builder.manufacturerId = manufacturerId;
                            builder.manufacturerData = manufacturerData;
                            builder.manufacturerDataMask = null;
                        } else {
                            ErrorReporter.log("invalid manufacture id");
                            return null;
                        }
                    } else {
                        byte[] manufacturerDataMask = new byte[parcel.readInt()];
                        parcel.readByteArray(manufacturerDataMask);
                        builder.setManufacturerData(manufacturerData, manufacturerId, manufacturerDataMask);
                    }
                }
                return builder.build();
            case 12:
                return new ScanResultEntry(parcel);
            case 13:
                return new ScanSettingsEntry(parcel);
            case 14:
                return new StoredEntry(parcel);
            case 15:
                return new LoggedEntry(parcel);
            case 16:
                return new SleepData(parcel);
            case 17:
                return new SleepDayData(parcel);
            case 18:
                return new SleepIntervalData(parcel);
            case 19:
                return new Spo2Data(parcel);
            case 20:
                IntArrayEntry intArrayEntry = new IntArrayEntry();
                intArrayEntry.id = parcel.readInt();
                intArrayEntry.type = parcel.readInt();
                intArrayEntry.enabled = parcel.readInt() == 1;
                int count = parcel.readInt();
                if (count > 0) {
                    intArrayEntry.values = new int[count];
                    parcel.readIntArray(intArrayEntry.values);
                }
                return intArrayEntry;
            case 21:
                return new StatLogs(parcel);
            case 22:
                return new Statistics(parcel);
            case 23:
                ParcelableRecord parcelableRecord = new ParcelableRecord(0);
                parcelableRecord.primaryValue = parcel.readString();
                parcelableRecord.type = parcel.readInt();
                parcelableRecord.secondaryValue = parcel.readString();
                parcelableRecord.label = parcel.readString();
                parcelableRecord.deviceId = parcel.readString();
                parcelableRecord.config = (RecordConfig) parcel.readParcelable(RecordConfig.class.getClassLoader());
                parcelableRecord.sessionToken = parcel.readString();
                parcelableRecord.payload = parcel.createByteArray();
                parcelableRecord.enabled = parcel.readInt() != 0;
                RecordConfig recordConfig = parcelableRecord.config;
                if (recordConfig != null) {
                    recordConfig.enabled = parcelableRecord.enabled;
                }
                parcelableRecord.tertiaryValue = parcel.readString();
                if (parcelableRecord.config != null) {
                    String primaryValue = parcelableRecord.primaryValue;
                    int i = parcelableRecord.type;
                    String label = parcelableRecord.label;
                    String secondaryValue = parcelableRecord.secondaryValue;
                    String tertiaryValue = parcelableRecord.tertiaryValue;
                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo.primaryValue = primaryValue;
                    deviceInfo.type = i;
                    deviceInfo.secondaryValue = secondaryValue;
                    if (!TextUtils.isEmpty(label)) {
                        deviceInfo.label = label;
                    }
                    deviceInfo.tertiaryValue = tertiaryValue;
                    parcelableRecord.config.initialized = false;
                }
                return parcelableRecord;
            case 24:
                return new StepsData(parcel);
            case 25:
                return new StressData(parcel);
            case 26:
                return new SavedEntry(parcel);
            case 27:
                com.mc.miband1.model.Timer buttonTimer = new com.mc.miband1.model.Timer();
                buttonTimer.readFromParcel(parcel);
                return buttonTimer;
            case 28:
                return new ContentEntry(parcel);
            default:
                UserPreferences userPreferences = null;
                try {
                    userPreferences = new UserPreferences(parcel);
                } catch (Exception e) {
                }
                return userPreferences;
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new SyncEventParcel[i];
            case 1:
                return new ParcelImpl[i];
            case 2:
                return new ParcelableVolumeInfo[i];
            case 3:
                return new PlaybackStateCompat[i];
            case 4:
                return new TripleIntValue[i];
            case 5:
                return new SixIntValue[i];
            case 6:
                return new QuickReply[i];
            case 7:
                return new RatingCompat[i];
            case 8:
                return new NamedStringList[i];
            case 9:
                return new BundleCallback[i];
            case 10:
                return new DeviceEntry[i];
            case 11:
                return new BleScanFilter[i];
            case 12:
                return new ScanResultEntry[i];
            case 13:
                return new ScanSettingsEntry[i];
            case 14:
                return new StoredEntry[i];
            case 15:
                return new LoggedEntry[i];
            case 16:
                return new SleepData[i];
            case 17:
                return new SleepDayData[i];
            case 18:
                return new SleepIntervalData[i];
            case 19:
                return new Spo2Data[i];
            case 20:
                return new IntArrayEntry[i];
            case 21:
                return new StatLogs[i];
            case 22:
                return new Statistics[i];
            case 23:
                return new ParcelableRecord[i];
            case 24:
                return new StepsData[i];
            case 25:
                return new StressData[i];
            case 26:
                return new SavedEntry[i];
            case 27:
                return new com.mc.miband1.model.Timer[i];
            case 28:
                return new ContentEntry[i];
            default:
                return new UserPreferences[i];
        }
    }
}
