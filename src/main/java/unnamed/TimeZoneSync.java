/*
 * Converts time zone settings to and from the band's byte layout, and reads a device flag.
 * encodeTimeZone writes an id, abbreviation, label, quarter-hour offset, DST state and next
 * transition, plus an enabled byte from version 2. decodeTimeZone walks the same layout with a
 * shared cursor and maps the result to a Java zone ID. getDeviceTimeZoneFlag queries the band and
 * caches the answer in cachedValue.
 */
package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

import java.time.Instant;
import java.time.ZoneId;
import java.time.zone.ZoneOffsetTransition;
import java.time.zone.ZoneRules;
import java.util.TimeZone;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.TimeZone;

public class TimeZoneSync extends BandCommand2 {

    public int cachedValue = -1;

    public TimeZoneSync(BLEManager bleManager) {
        super(bleManager);
    }

    /**
     * value becomes the id byte. From version 2 it also sets the enabled byte: 0xFF gives 0,
     * anything else gives 1.
     */
    public static byte[] encodeTimeZone(TimeZoneEntry zone, int value, int version) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        TimeZone javaZone = TimeZone.getTimeZone(zone.getTimeZoneId());
        ZoneId zoneId = ZoneId.of(zone.getTimeZoneId());
        ZoneRules rules = zoneId.getRules();

        // 1. Write ID
        int id = value;
        out.write(id);

        // 2. Abbreviation, at most 3 characters, upper case
        String abbr = zone.getCode();
        if(abbr.isEmpty())
            abbr = TimeZoneEntry.normalizeCode(zone.getLabel());
        abbr = abbr.length() > 3 ? abbr.substring(0, 3) : abbr;
        abbr = abbr.toUpperCase();

        byte[] abbrBytes = abbr.getBytes(StandardCharsets.UTF_8);
        out.write(abbrBytes);
        // Two zeros follow the abbreviation; decodeTimeZone reads the second one back as an empty
        // string before the label.
        out.write(0);  // null terminator
        out.write(0);  // null terminator

        // 3. Label
        String label = zone.getLabel();
        // Truncation counts characters, so a non-ASCII label can still exceed 48 bytes.
        label = label.length() > 48 ? label.substring(0, 48) : label;
        byte[] labelBytes = label.getBytes(StandardCharsets.UTF_8);
        out.write(labelBytes);
        out.write(0);  // null terminator

        // 4. Offset byte (in 15-min increments)
        int rawOffset = javaZone.getRawOffset();  // in milliseconds
        // Division truncates toward zero: +5:30 is 19,800,000 ms, giving 22, and -5:00 gives -20,
        // written as 0xEC.
        int offsetByte = (int) (rawOffset / (15 * 60 * 1000L));

        out.write(offsetByte);

        // 5. DST section
        Instant instant = Instant.now();
        int dstSignal = 0;
        int dstBias = 0;

        if (javaZone.useDaylightTime()) {
            boolean inDST = javaZone.inDaylightTime(new Date());
            ZoneOffsetTransition transition = inDST
                    ? rules.previousTransition(instant)
                    : rules.nextTransition(instant);

            // The signal is 1 while DST is in effect, 2 when DST is used but not active, and 0
            // when the zone has none. The bias is the shift in minutes, for example 60.
            dstSignal = inDST ? 1 : 2;
            dstBias = transition != null ? (int) transition.getDuration().toMinutes() : 0;
        }

        out.write(dstSignal);
        out.write((byte) dstBias);

        // 6. Next DST transition (epoch seconds)
        long nextEpoch = 0;
        ZoneOffsetTransition next = rules.nextTransition(instant);
        if (next != null) {
            nextEpoch = next.toEpochSecond();
        }

        // Writes the low four bytes, least significant first, so 0x12345678 goes out as 78 56 34
        // 12; with no upcoming transition, all four are 0.
        for (int i = 0; i < 4; i++) {
            out.write((int) ((nextEpoch >> (8 * i)) & 0xFF));
        }

        // 7. Extended enabled flag (protocol version 2 and later)
        if (version >= 2) {
            out.write(value != 0xFF ? 0x01 : 0x00);  // 1 = enabled
        }

        return out.toByteArray();
    }


    /**
     * index is a one-element cursor that each read advances in place. Returns null when nothing is
     * left, or when fewer than 7 fixed bytes follow the strings; the DST and transition bytes are
     * skipped.
     */
    public static TimeZoneEntry decodeTimeZone(byte[] payload, int[] index, int version) {
        // Nothing left to read
        if (index[0] >= payload.length) return null;

        int id = payload[index[0]++] & 0xFF;
        String code = readNullTerminatedString(payload, index);
        readNullTerminatedString(payload, index);
        String label = readNullTerminatedString(payload, index);

        if(index[0] + 7 > payload.length) return null;

        byte offsetByte = payload[index[0]++];

        // DST signal and bias
        index[0] += 2;

        // Next DST transition (epoch seconds)
        index[0] += 4;

        // With no version 2 flag byte, the enabled state follows the id: 255 means disabled.
        boolean enableFlag = id != 255;

        if (version >= 2 && index[0] < payload.length) {
            enableFlag = payload[index[0]++] == 1;
        }

        long offsetMillis;
        // A byte of -128 is read as +8 hours; other bytes are signed quarter hours, so -20 becomes
        // -18,000,000 ms.
        if(offsetByte == -128) offsetMillis = 8 * 60 * 60  * 1000L;
        else
            offsetMillis = offsetByte  * 15 * 60 * 1000L;

        // Time zone IDs use underscores instead of spaces
        String cityName = label.replace(' ', '_');

        // Try to find a matching TimeZone ID
        String[] ids = TimeZone.getAvailableIDs();
        String foundId = null;

        // Only region/city IDs with the same raw offset count. An ID ending in /City wins at once;
        // otherwise the first such ID is kept. For example, New York at -20 finds
        // America/New_York.
        for (String tzId : ids) {
            if (!tzId.contains("/")) continue; // Only region/city IDs

            TimeZone tz = TimeZone.getTimeZone(tzId);
            if (tz.getRawOffset() != offsetMillis) continue;

            if (tzId.endsWith("/" + cityName)) {
                foundId = tzId;
                break; // stop early on best match
            }
            if (foundId == null) {
                foundId = tzId; // first zone with the same offset
            }
        }

        // Fall back to UTC when no zone has this offset
        if (foundId == null) {
            foundId = "UTC";
        }

        return new TimeZoneEntry(
                foundId,
                label,
                code,
                enableFlag
        );
    }

    /**
     * Reads up to the next zero or the end of the buffer. index lands past the zero, clamped to
     * the length, so a missing terminator reads the rest.
     */
    public static String readNullTerminatedString(byte[] buffer, int[] index) {
        int start = index[0];
        int end = start;
        while (end < buffer.length && buffer[end] != 0) {
            end++;
        }
        index[0] = Math.min(end + 1, buffer.length);  // Skip the null byte or clamp to end
        return new String(buffer, start, end - start, StandardCharsets.UTF_8);
    }

    public final int getDeviceTimeZoneFlag() {

        if(cachedValue >= 0)
            return cachedValue;

        BandResponse response = BleCommands.sendCommand(bleManager, 8, (byte) 1, new byte[0]);
        byte[] bytes;
        // Failures are not cached; the next call asks the band again.
        if (response != null && !response.error) {
            bytes = response.getPayload();
        } else {
            bytes = null;
        }
        if (bytes == null
                || bytes.length < 2
                || bytes[0] != 2
        ) {
            return 0;
        }

        cachedValue = bytes[1] & 0xFF;
        return cachedValue;
    }

}
