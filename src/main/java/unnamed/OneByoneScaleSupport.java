/*
 * Handles a scale reached through a GATT service: each notification is parsed by its type byte
 * into a weight, given body-composition figures and saved. A weight message (type 0x80) is held in
 * pendingWeight until an impedance message (type 0x01) arrives. The impedance then completes and
 * saves that weight and triggers sendUserInfo, which answers with a 20-byte user profile packet.
 * Stored history records (type 0x00) carry their own timestamp and impedance and are saved
 * directly. applyMeasurement holds the body-composition arithmetic used by both paths.
 */
package unnamed;

import android.content.Context;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Weight;
import com.mc.miband1.model2.WeightInfo;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.UUID;

public class OneByoneScaleSupport extends AbstractDeviceSupport {

    public static final int ZERO = 0;
    /**
     * Weight from the last 0x80 message, completed by the next 0x01 message; null until a weight
     * arrives.
     */
    public Weight pendingWeight;
    public final UUID serviceUuid = UuidFactory.fromShortId(65456L);
    public final UUID notifyCharUuid = UuidFactory.fromShortId(65458L);
    public final UUID writeCharUuid = UuidFactory.fromShortId(65457L);
    /**
     * Two bytes expected at the start of incoming messages, also written at the start of each
     * outgoing user packet.
     */
    public final byte[] header = {(byte) 0xab, (byte) 0x2a};

    public OneByoneScaleSupport(Context context, SupportConfig supportConfig) {
        super(context, supportConfig);
    }

    @Override
    public final String getDeviceName() {
        return new String(new byte[]{(byte) 0x31, (byte) 0x62, (byte) 0x79, (byte) 0x6f, (byte) 0x6e, (byte) 0x65, (byte) 0x20, (byte) 0x73, (byte) 0x63, (byte) 0x61, (byte) 0x6c, (byte) 0x65});
    }


    @Override
    public final void addInitTasks() {
        initTasks.add(new DelayTask(3));
    }


    @Override
    public final void addNotificationTasks() {
        this.notificationTasks.add(new IndexedTask(this, 0));
        this.notificationTasks.add(new IndexedTask(this, 1));
    }

    @Override
    public final void release() {

    }

    @Override
    public final void onDataRead(DataItem data) {

    }

    @Override
    public final void onDataReceived(DataItem message) {
        byte[] data = message.getValue();
        String hex = new BigInteger(1, data).toString(16);
        Analytics.log(context, "pd5", "Received " + hex);

        // Parsing assumes a full 20-byte frame, so shorter frames are dropped before any field is
        // read.
        if (data.length < 20) {
            Analytics.log(context, "pd5", "Received a message too short");
            return;
        }

        // A header mismatch is only logged; parsing goes on with the same bytes.
        if (data[0] != header[0] || data[1] != header[1]) {
            Analytics.log(context, "pd5", "Unrecognized message received from scale.");
        }

        switch (data[2]) {
            case 0x00:
                // The byte casts matter because data holds signed bytes: 0x80 reads back as -128,
                // which the int literal 0x80 would never match.
                if (data[7] == (byte) 0x80) {
                    // Seconds since the epoch, read big-endian from bytes 3 to 6 and multiplied by
                    // 1000 for Date.
                    long timestamp = (long) CommonHelper.readUnsignedInt32BE(3, data);
                    Date d = new Date(timestamp * 1000);
                    int rawWeight = CommonHelper.readUnsignedInt24BE(8, data);
                    // Only the low 18 bits are kept before dividing by 1000, so a masked value of
                    // 72500 gives 72.5.
                    rawWeight = rawWeight & 0x3FFFF;
                    int impedance = CommonHelper.readInt16BE(15, data);
                    float weight = rawWeight / 1000.0f;
                    Weight w = new Weight();
                    applyMeasurement(w, impedance, weight);
                    // This is set after applyMeasurement, which stamps the current time, so the
                    // record keeps the scale's own time.
                    w.setTimestamp(d.getTime());
                    saveWeight(w, false, null);
                    Analytics.log(context, "pd5", "Added historic measurement. Weight: " + weight + ", impedance: " + impedance + ", timestamp: " + d.toString());
                } else {
                    Analytics.log(context, "pd5", "Received real-time measurement. Skipping.");
                }
                break;
            case 0x01:
                int impedance = CommonHelper.readInt16BE(4, data);
                Analytics.log(context, "pd5", "impedance: " + impedance);
                // An impedance with no weight before it is only logged.
                if (this.pendingWeight == null) {
                    Analytics.log(context, "pd5", "Received impedance value without weight");
                    break;
                }
                float w = (float) this.pendingWeight.getWeightKg(context);
                applyMeasurement(this.pendingWeight, impedance, w);
                saveWeight(this.pendingWeight, true, null);
                UserPreferences up = UserPreferences.getInstance(context);
                up.getMiscaleUserID(context);
                // The profile packet is sent only after a live measurement has been completed and
                // saved.
                this.sendUserInfo();
                break;

            case (byte) 0x80:
                // Starts a new pending weight, whose body figures wait for the following 0x01
                // message.
                this.pendingWeight = new Weight();
                int rawWeight = CommonHelper.readUnsignedInt24BE(3, data);
                rawWeight = rawWeight & 0x3FFFF;
                float weight = rawWeight / 1000.0f;
                SyncHelper.getInstance();
                this.pendingWeight.setValue(SyncHelper.toKilograms(weight, UserPreferences.getInstance(context).getWeightUnit()));
                Analytics.log(context, "pd5", "Weight: " + weight);
                break;

            default:
                Analytics.log(context, "pd5", "Unrecognized message receveid");

        }
    }


    /**
     * Stores the weight in w, converted from the user's unit to kilograms, with the current time.
     * It then derives water, fat, LBM coefficient, muscle and bone figures from weight, impedance
     * and the user's profile, and saves them into w's weight info.
     */
    public final void applyMeasurement(Weight w, int imp, float weight) {
        UserPreferences up = UserPreferences.getInstance(context);

        double bodyWater;
        float bodyFat;
        float muscleMassPct;

        float height = up.getHeight2();

        // Gender is 0 when isGender() is true and 1 otherwise, the same mapping the user packet
        // uses.
        BodyCompositionCalculator scale = new BodyCompositionCalculator(up.isGender() ? 0 : 1, up.getBirthdayAge(false), height, up.getActivityFactor());

        SyncHelper.getInstance();
        w.setValue(SyncHelper.toKilograms((double) weight, up.getWeightUnit()));
        w.setTimestamp(System.currentTimeMillis());

        WeightInfo weightInfo = w.getWeightInfo();

        bodyWater = scale.computeBodyWater(weight, imp);

        weightInfo.setWater((float) bodyWater);

        bodyFat = scale.computeBodyFat(weight, imp);
        weightInfo.setFat(bodyFat);

        float LBMCoefficient = scale.computeLbmCoefficient(weight, imp);
        // The value is scaled, shifted by gender, moved 0.1 away from 2.2 and clamped to 0.5..8.
        // For example, raw 50 with gender 1 gives 2.399, then 2.499.
        LBMCoefficient = LBMCoefficient * 0.05158f - (scale.gender == 1 ? 0.18016894f : 0.24569102f);
        if (LBMCoefficient <= 2.2) {
            LBMCoefficient = LBMCoefficient - 0.1f;
        } else {
            LBMCoefficient = LBMCoefficient + 0.1f;
        }
        if (LBMCoefficient < 0.5f) {
            LBMCoefficient = 0.5f;
        }
        if (LBMCoefficient > 8.0f) {
            LBMCoefficient = 8.0f;
        }
        weightInfo.setLbmCoefficient(LBMCoefficient);

        int age = scale.age;
        float scaleHeight = scale.height;
        // For each gender one of two formulas is chosen by comparing height with a threshold that
        // depends on weight. The result is clamped to 1..50 and truncated to an int.
        if (scale.gender == 1) {
            if (scaleHeight < weight * 1.6 + 63.0) {
                muscleMassPct = 305.0F * weight / (0.0826F * scaleHeight * scaleHeight - scaleHeight * 0.4F + 48.0F) - 2.9F + age * 0.15F;
            } else {
                muscleMassPct = (-0.0015F * scaleHeight + 0.765F) * weight - scaleHeight * 0.143F + age * 0.15F - 5.0F;
            }
        } else if (!(weight <= scaleHeight * 0.5 - 13.0)) {
            muscleMassPct = 500.0F * weight / (0.1158F * scaleHeight * scaleHeight + 1.45F * scaleHeight - 120.0F) - 6.0F + age * 0.07F;
        } else {
            muscleMassPct = (-0.0024F * scaleHeight + 0.691F) * weight - scaleHeight * 0.027F + age * 0.07F - 10.5F;
        }
        if (muscleMassPct < 1.0F) {
            muscleMassPct = 1.0F;
        }
        if (muscleMassPct > 50.0F) {
            muscleMassPct = 50.0F;
        }

        weightInfo.setMuscle((int) muscleMassPct);

        // Bone mass comes from the fat figure times weight, then is stored as a percentage of
        // weight.
        double Mc = scale.computeBodyFat(weight, imp) * weight * 0.008421999F - 2.9903D;
        float boneMass = (float) Mc;
        boneMass = boneMass / weight * 100.0F;
        weightInfo.setBone(boneMass);
        w.saveWeightInfo(weightInfo, up.getWeightScaleType());
    }

    public final void sendUserInfo() {
        // The packet is the header, type 1, status 1, user fields from byte 4, a fixed byte 18 and
        // a checksum in byte 19. With no lastWeight, weight and the body figure are sent as zero.
        byte[] serviceData = new byte[20];
        byte checksum = 0;
        int i;
        final int sendUserData = 1;

        UserPreferences up = UserPreferences.getInstance(context);
        int scaleUserId = 1;
        int age = up.getBirthdayAge(false);
        byte status = 1;

        float bodyWeight = 0.0f;
        int bodyFat = 0;

        if (lastWeight != null) {
            bodyWeight = (float) lastWeight.getWeightKg(context);
            bodyFat = calculateBodyFat(up, lastWeight);
        }

        serviceData[0] = header[0];
        i = 1;
        serviceData[1] = header[i];
        serviceData[2] = (byte) sendUserData;
        serviceData[3] = status;

        writeUserPacket(serviceData, 4, scaleUserId, (int) Math.round(up.getHeight2()), bodyWeight, (up.isGender() ? 0 : 1)/*gender*/, age/*age*/, bodyFat, true);

        serviceData[18] = (byte) 0xd4;

        // Checksum over bytes 2..19, leaving out bytes 9, 13, 14 and 16
        for (i = 2; i < 20; ++i) {
            // Byte addition wraps modulo 256. Byte 19 is still zero here, so it adds nothing.
            checksum += (byte) serviceData[i];
        }
        // Byte 9 is the high byte of the body figure. Bytes 13, 14 and 16 are never written and
        // stay zero.
        checksum -= (byte) serviceData[9];
        checksum -= (byte) serviceData[13];
        checksum -= (byte) serviceData[14];
        checksum -= (byte) serviceData[16];
        serviceData[19] = checksum;

        writeCharacteristic(serviceUuid, writeCharUuid, serviceData);
    }

    /**
     * Returns a value in units of 0.0068. It is 9.058 times the square of height in metres, plus
     * 12.226, plus 0.32 times weight, minus the stored fat percentage raised by 0.0542 per year of
     * age. For 175 cm, 70 kg and 20 % fat at age 30 that is 39.966 + 22.4 − 21.626 = 40.74, giving
     * 5991.
     */
    public static int calculateBodyFat(UserPreferences up, Weight w) {
        float bodyFatPct = w.getWeightInfo().getBodyFatPercent() + up.getBirthdayAge(false) * 0.0542F;
        float lbm = up.getHeight2() / 100.0F * up.getHeight2() / 100.0F * 9.058F + 12.226F;
        lbm = (float) w.getWeightKg(up.getWeightUnit()) * 0.32F + lbm - bodyFatPct;
        return Math.round(lbm / 0.0068F);
    }

    /**
     * Writes seven bytes from offset: user id, height, weight as two big-endian bytes in
     * hundredths of a kilogram, gender and age in one byte, then the body figure in the chosen
     * byte order. Id and height keep only their low 8 bits.
     */
    public static void writeUserPacket(byte[] buffer, final int offset, final int scaleUserId, final int heightCm, final float weight, final int gender, final int age, final int bodyFat, final boolean bigEndianBodyFat) {
        // Rounds to 0.1 kg first: 72.46 kg gives round(724.6) = 725, then 7250, written as 0x1C
        // and 0x52.
        final int weightDecagrams = Math.round(weight * 10) * 10;
        buffer[offset] = (byte) (scaleUserId & 0xff);
        buffer[offset + 1] = (byte) (heightCm & 0xff);
        Charset charset = CommonHelper.DEFAULT_CHARSET;
        buffer[offset + 2] = (byte) ((weightDecagrams >> 8) & 0xff);
        buffer[offset + 3] = (byte) (weightDecagrams & 0xff);
        // Gender goes in bit 7 and age in the low 7 bits. For example, gender 1 and age 30 give
        // 0x80 + 30 = 0x9E.
        buffer[offset + 4] = (byte) (((gender & 0xff) << 7) + (age & 0x7f));
        if (bigEndianBodyFat) {
            // Each byte cast keeps only the low 8 bits, so only the low 16 bits of bodyFat are
            // sent.
            buffer[offset + 5] = (byte) (bodyFat >> 8);
            buffer[offset + 6] = (byte) bodyFat;
        } else {
            buffer[offset + 5] = (byte) bodyFat;
            buffer[offset + 6] = (byte) (bodyFat >> 8);

        }
    }
}
