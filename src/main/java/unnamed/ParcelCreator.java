/*
 * Rebuilds objects from a Parcel for one fixed type number, and makes arrays of that type in
 * newArray. Both methods switch on the same numbers, so an unlisted number such as 4, 8 or 31
 * gives UserPreferences in both. For types read field by field here, each read must come in the
 * same order, and with the same Parcel method, that wrote the value; otherwise later fields are
 * read from the wrong bytes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;

import androidx.versionedparcelable.ParcelImpl;

import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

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
import com.mc.miband1.modelVirtual.ContactInfo;

/**
 * One Parcelable.Creator for several parcelable types; the number given to the constructor picks
 * the type. App types are read in the order of their writeToParcel; library types go to the
 * library's own CREATOR.
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Set once at construction, so one instance serves only one type.
     */
    public final int type;

    public ParcelCreator(int i) {
        this.type = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                // Reads long, int, string, int, string, string, int, string, int, int; dismissible
                // and persistent stay raw ints, not booleans.
                SyncEventParcel syncEventParcel = new SyncEventParcel(0);
                syncEventParcel.id = parcel.readLong();
                syncEventParcel.latestVersion = parcel.readInt();
                syncEventParcel.title = parcel.readString();
                syncEventParcel.targetVersion = parcel.readInt();
                syncEventParcel.message = parcel.readString();
                syncEventParcel.link = parcel.readString();
                syncEventParcel.dismissible = parcel.readInt();
                syncEventParcel.extra = parcel.readString();
                syncEventParcel.persistent = parcel.readInt();
                syncEventParcel.payload = parcel.readInt();
                return syncEventParcel;
            case 1:
                // Library types delegate to their own CREATOR, so their wire format is the
                // library's, not this class's.
                return ParcelImpl.CREATOR.createFromParcel(parcel);
            case 2:
                // Same order as SearchReplaceRule.writeToParcel: two strings, then two flag bytes.
                SearchReplaceRule searchReplaceRule = new SearchReplaceRule(0);
                searchReplaceRule.find = parcel.readString();
                searchReplaceRule.replace = parcel.readString();
                // Any nonzero byte reads as true: 1 gives true and 0 gives false.
                searchReplaceRule.wholeWord = parcel.readByte() != 0;
                searchReplaceRule.regex = parcel.readByte() != 0;
                return searchReplaceRule;
            case 3:
                return PlaybackStateCompat.CREATOR.createFromParcel(parcel);
            case 6:
                // These app types read themselves in their Parcel constructors, so their field
                // order lives there.
                return new QuickReply(parcel);
            case 7:
                return RatingCompat.CREATOR.createFromParcel(parcel);
            case 9:
                return ResultReceiver.CREATOR.createFromParcel(parcel);
            case 11:
                return ScanFilter.CREATOR.createFromParcel(parcel);
            case 12:
                // The scan types come from the Nordic scanner support library, not the platform's
                // own scanner classes.
                return ScanResult.CREATOR.createFromParcel(parcel);
            case 13:
                return ScanSettings.CREATOR.createFromParcel(parcel);
            case 16:
                return new SleepData(parcel);
            case 17:
                return new SleepDayData(parcel);
            case 18:
                return new SleepIntervalData(parcel);
            case 19:
                return new Spo2Data(parcel);
            case 21:
                return new StatLogs(parcel);
            case 22:
                return new Statistics(parcel);
            case 23:
                // Field order is: string, int, three strings, the config parcelable, string, byte
                // array, int flag, string.
                ParcelableRecord parcelableRecord = new ParcelableRecord(0);
                parcelableRecord.primaryValue = parcel.readString();
                parcelableRecord.type = parcel.readInt();
                parcelableRecord.secondaryValue = parcel.readString();
                parcelableRecord.label = parcel.readString();
                parcelableRecord.deviceId = parcel.readString();
                // This may read null when no config was written; the code below checks for that.
                parcelableRecord.config = (RecordConfig) parcel.readParcelable(RecordConfig.class.getClassLoader());
                parcelableRecord.sessionToken = parcel.readString();
                // createByteArray reads a length and then the bytes, giving null when a negative
                // length marks a null array.
                parcelableRecord.payload = parcel.createByteArray();
                // enabled sits between payload and tertiaryValue in the stream, and is copied onto
                // the config so that both agree.
                parcelableRecord.enabled = parcel.readInt() != 0;
                RecordConfig recordConfig = parcelableRecord.config;
                // With a null config the copy is skipped, and enabled stays only on the record.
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
                    // A record with a config always comes back with initialized false, whatever
                    // the parcelled config held.
                    parcelableRecord.config.initialized = false;
                }
                return parcelableRecord;
            case 24:
                return new StepsData(parcel);
            case 25:
                return new StressData(parcel);
            case 27:
                com.mc.miband1.model.Timer buttonTimer = new com.mc.miband1.model.Timer();
                // Timer fills itself after default construction, so its field order lives in
                // readFromParcel.
                buttonTimer.readFromParcel(parcel);
                return buttonTimer;
            case 28:
                // ContentEntry also reads itself through its Parcel constructor.
                return new ContentEntry(parcel);
            case 30:
                // Same order as ContactInfo.writeToParcel: name, phone, email, address.
                ContactInfo contactInfo = new ContactInfo(0);
                contactInfo.name = parcel.readString();
                contactInfo.phone = parcel.readString();
                contactInfo.email = parcel.readString();
                contactInfo.address = parcel.readString();
                return contactInfo;
            // This is the default for every unlisted number. Any Exception thrown while reading is
            // dropped and null is returned, so a caller can receive a null element.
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
        // Mirrors createFromParcel case for case, including the UserPreferences default.
        switch (this.type) {
            case 0:
                // New arrays start filled with null.
                return new SyncEventParcel[i];
            case 1:
                return new ParcelImpl[i];
            case 2:
                return new SearchReplaceRule[i];
            case 3:
                return new PlaybackStateCompat[i];
            case 6:
                return new QuickReply[i];
            case 7:
                return new RatingCompat[i];
            case 9:
                return new ResultReceiver[i];
            case 11:
                return new ScanFilter[i];
            case 12:
                return new ScanResult[i];
            case 13:
                return new ScanSettings[i];
            case 16:
                return new SleepData[i];
            case 17:
                return new SleepDayData[i];
            case 18:
                return new SleepIntervalData[i];
            case 19:
                return new Spo2Data[i];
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
            case 27:
                return new com.mc.miband1.model.Timer[i];
            case 28:
                return new ContentEntry[i];
            case 30:
                return new ContactInfo[i];
            default:
                return new UserPreferences[i];
        }
    }
}
