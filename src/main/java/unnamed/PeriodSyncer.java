/*
 * Sends menstrual-cycle data to a band over one BLE write characteristic. sendPeriodData reads
 * logged days from the content provider, finds the latest period start and collects the in-period
 * days that follow. It sends only when that start differs from the one stored after the previous
 * send. The length-prefixed payload goes out as one frame when the feature flag is set or it fits
 * in 16 bytes, and otherwise as 16-byte chunks. sendPing, sendSync and sendReset advance the
 * shared sequenceNumber once per call, and sendPeriodData advances it once per frame.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.DataCleaner;
import com.mc.miband1.model2.DataDay;
import com.mc.miband1.model2.DayExtras;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

public class PeriodSyncer {
    public final BLEManager bleManager;
    public final BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Read from BluetoothState.hasFeature at construction; when true, the period payload is sent
     * as a single frame whatever its size.
     */
    public final boolean hasFeature;
    /**
     * A counter stamped into each period-data frame; byte arithmetic makes it wrap from 127 to
     * -128.
     */
    public byte sequenceNumber;

    public PeriodSyncer(BLEManager bleManager) {
        this.bleManager = bleManager;
        this.hasFeature = BluetoothState.hasFeature(bleManager);
        this.writeCharacteristic = bleManager.getCharacteristic(BleUuids.uuidVendor16);
        this.sequenceNumber = 0;
    }

    /**
     * Builds a Calendar at local midnight in the default time zone; Calendar months are
     * zero-based, so month value 3 is set as 2.
     */
    public static Calendar toCalendar(LocalDate localDate) {
        Calendar calendarInstance = Calendar.getInstance();
        calendarInstance.set(Calendar.YEAR, localDate.getYear());
        calendarInstance.set(Calendar.MONTH, localDate.getMonthValue() - 1);
        calendarInstance.set(Calendar.DAY_OF_MONTH, localDate.getDayOfMonth());
        calendarInstance.set(Calendar.HOUR_OF_DAY, 0);
        calendarInstance.set(Calendar.MINUTE, 0);
        calendarInstance.set(Calendar.SECOND, 0);
        calendarInstance.set(Calendar.MILLISECOND, 0);
        return calendarInstance;
    }

    public final void sendPing() {
        this.bleManager.write(this.writeCharacteristic, new byte[]{});
        this.sequenceNumber = (byte) (this.sequenceNumber + 1);
    }

    public final void sendSync(int firstValue, int secondValue, boolean enabled) {
        BLEManager manager = this.bleManager;
        BluetoothGattCharacteristic characteristic = this.writeCharacteristic;
        manager.write(characteristic, new byte[]{});
        manager.write(characteristic, new byte[]{});
        manager.write(characteristic, new byte[]{});
        this.sequenceNumber = (byte) (this.sequenceNumber + 1);
    }

    public final void sendPeriodData(UserPreferences userPreferences) {
        BLEManager manager = this.bleManager;
        Context context = manager.context;
        Context prefsContext = manager.context;
        PeriodSyncData periodSyncData = null;
        // Without a context no records are read, so periodSyncData stays null and nothing is sent.
        if (context != null) {
            LocalDate today = LocalDate.now();
            QueryBuilder2 query = new QueryBuilder2();
            // look back over up to 14 cycles, at least 180 and at most 540 days
            query.greaterThan(today.minusDays(Math.max(180, Math.min(Math.max(21, userPreferences.getCycleLength()) * 14, 540))).minusDays(1L).toString());
            query.and();
            // Bounds are ISO date strings; lessThan with tomorrow's date lets today's record in.
            query.lessThan(today.plusDays(1L).toString());
            // Ordering by date means the loop below leaves the latest period start in periodStart.
            query.orderBy("date");
            ArrayList records = ContentProviderDB.query(context, "", query, DataDay.class, false);
            HashMap extrasByDate = new HashMap();
            // most recent day that starts a period
            LocalDate periodStart = null;
            for (DataDay record : (ArrayList<DataDay>) records) {
                if (record != null) {
                    String date = record.getDate();
                    if (date == null) {
                        continue;
                    }
                    DayExtras dayExtras = record.getMore();
                    if (dayExtras == null) {
                        continue;
                    }
                    // Keys are the stored ISO date strings, which match LocalDate.toString in the
                    // walk below.
                    extrasByDate.put(date, dayExtras);
                    if (dayExtras.isPeriodStart()) {
                        periodStart = LocalDate.parse(date);
                    }
                }
            }
            if (periodStart != null) {
                long daysSinceStart = ChronoUnit.DAYS.between(periodStart, today);
                int cycleLength = userPreferences.getCycleLength();
                // A period is sent only if it started no more than period length plus cycle length
                // days ago; for example, 5 and 28 allow up to 33 days back.
                if (daysSinceStart <= userPreferences.getPeriodLength() + cycleLength) {
                    ArrayList entries = new ArrayList();
                    int periodDays = 0;
                    // true once the day after the period has been added from the log
                    boolean endAdded = false;
                    // The walk covers at most 10 days from the start. It stops at today, at a day
                    // without period info, at the first day outside the period, or after a day
                    // marked as the last.
                    for (int day = 0; day < 10; day++) {
                        LocalDate current = periodStart.plusDays(day);
                        if (current.isAfter(today)) {
                            break;
                        }
                        DayExtras dayExtras = (DayExtras) extrasByDate.get(current.toString());
                        if (dayExtras == null || !dayExtras.hasPeriodInfo()) {
                            break;
                        }
                        if (!dayExtras.isInPeriod()) {
                            // A non-period day is recorded as the end marker only if at least one
                            // period day came before it.
                            if (periodDays > 0) {
                                entries.add(new PeriodDayEntry(toCalendar(current), PeriodState.NOT_IN_PERIOD, dayExtras.getValue()));
                                endAdded = true;
                            }
                            break;
                        }
                        periodDays++;
                        entries.add(new PeriodDayEntry(toCalendar(current), PeriodState.IN_PERIOD, dayExtras.getValue()));
                        if (dayExtras.isLastPeriodDay()) {
                            break;
                        }
                    }
                    // periodDays counts consecutive period days from the start, so lastDay is
                    // start plus periodDays - 1; four days starting on day S end on S+3.
                    if (periodDays > 0) {
                        LocalDate lastDay = periodStart.plusDays(periodDays - 1L);
                        // If the log had no end day, an end entry with value 0 is added for the
                        // day after lastDay, so the entries always end with NOT_IN_PERIOD.
                        if (!endAdded) {
                            entries.add(new PeriodDayEntry(toCalendar(lastDay.plusDays(1L)), PeriodState.NOT_IN_PERIOD, 0L));
                        }
                        long startMillis = CommonHelper.getDayStartCalendarMillis(toCalendar(periodStart).getTimeInMillis());
                        long endMillis = CommonHelper.getDayStartCalendarMillis(toCalendar(lastDay).getTimeInMillis());
                        periodSyncData = new PeriodSyncData(startMillis, endMillis, entries);
                    }
                }
            }
        }
        if (periodSyncData != null) {
            ArrayList dayEntries = periodSyncData.entries;
            long periodStartMillis = periodSyncData.startMillis;
            // A period start equal to the stored value means it was already sent, so nothing is
            // written.
            if (DataCleaner.getLong(prefsContext, "") != periodStartMillis) {
                int periodLength = userPreferences.getPeriodLength();
                int cycleLength = userPreferences.getCycleLength();
                ByteArrayOutputStream payload = new ByteArrayOutputStream();
                // the first four bytes are replaced by the payload length below
                payload.write(new byte[]{0, 0, 0, 0}, 0, 4);
                payload.write(new byte[]{5, 0}, 0, 2);
                payload.write(new byte[]{3, 1}, 0, 2);
                // The lengths are written one byte each, so only their low 8 bits reach the band.
                payload.write((byte) cycleLength);
                payload.write((byte) periodLength);
                // Times are whole seconds truncated to int; localStartSeconds shifts the start by
                // the current default time-zone offset, for example +3600 at UTC+1.
                int startSeconds = (int) (periodStartMillis / 1000);
                int endSeconds = (int) (periodSyncData.endMillis / 1000);
                int localStartSeconds = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000 + startSeconds;
                long startValue = startSeconds;
                try {
                    payload.write(CommonHelper.encodeLongBytes(4, startValue));
                    payload.write(CommonHelper.encodeLongBytes(4, endSeconds));
                    payload.write(CommonHelper.encodeLongBytes(4, localStartSeconds));
                    // After the entry count in 2 bytes, each entry is written as its state code
                    // byte followed by its value in 4 bytes.
                    payload.write(CommonHelper.encodeLongBytes(2, (short) dayEntries.size()));
                    for (PeriodDayEntry entry : (ArrayList<PeriodDayEntry>) dayEntries) {
                        payload.write(entry.state.code);
                        payload.write(CommonHelper.encodeLongBytes(4, (int) entry.value));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                byte[] packet = payload.toByteArray();
                // The length excludes the 4-byte field and the 2 bytes after it. Two entries give
                // 10 + 12 + 2 + 10 = 34 bytes, so 28 is written.
                byte[] lengthBytes = CommonHelper.encodeLongBytes(4, packet.length - 6);
                packet[0] = lengthBytes[0];
                packet[1] = lengthBytes[1];
                packet[2] = lengthBytes[2];
                packet[3] = lengthBytes[3];
                int length = packet.length;
                // For example, 34 bytes give ceil(34 / 16) = 3 chunks.
                int chunkCount = (int) Math.ceil((length * 1.0d) / 16.0d);
                // In the single frame the sequence byte is third, after 3 and 7, and the whole
                // packet follows a 0.
                if (this.hasFeature || chunkCount == 1) {
                    ByteArrayOutputStream frame = new ByteArrayOutputStream();
                    frame.write(3);
                    frame.write(7);
                    frame.write(this.sequenceNumber);
                    this.sequenceNumber = (byte) (this.sequenceNumber + 1);
                    frame.write(0);
                    frame.write(packet, 0, packet.length);
                    this.bleManager.write(this.writeCharacteristic, frame.toByteArray());
                } else {
                    int chunkIndex = 0;
                    // Chunks are 16 bytes, with a shorter last one: 34 bytes give 16, 16 and 2,
                    // flagged 1, 0 and 6. Here the sequence byte is fourth, after a 0. This path
                    // only runs with two or more chunks, so the first and last flags never
                    // coincide.
                    for (int offset = 0; offset < packet.length; offset = offset + 16) {
                        byte[] chunk = Arrays.copyOfRange(packet, offset, Math.min(length, offset + 16));
                        ByteArrayOutputStream frame = new ByteArrayOutputStream();
                        frame.write(3);
                        // chunk flag: 1 for the first, 6 for the last, 0 in between
                        if (chunkIndex == 0) {
                            frame.write(1);
                        } else if (chunkIndex == chunkCount - 1) {
                            frame.write(6);
                        } else {
                            frame.write(0);
                        }
                        frame.write(0);
                        frame.write(this.sequenceNumber);
                        this.sequenceNumber = (byte) (this.sequenceNumber + 1);
                        frame.write(chunk, 0, chunk.length);
                        this.bleManager.write(this.writeCharacteristic, frame.toByteArray());
                        chunkIndex++;
                    }
                }
                // Stored after the writes, so a later call with the same period start returns
                // without sending.
                DataCleaner.setLong(prefsContext, "", periodStartMillis);
            }
        }
    }

    public final void sendReset(boolean enabled) {
        this.bleManager.write(this.writeCharacteristic, new byte[]{});
        this.sequenceNumber = (byte) (this.sequenceNumber + 1);
    }
}
