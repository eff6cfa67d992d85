/*
 * Sends the current local time to the band as frame 71 and, for newer protocol versions, a
 * daylight-saving transition frame as well. The protocol version is learned once per instance by a
 * blocking query in the first syncTime call. onResponse can also update it when a reply with a
 * 0x02 tag arrives. The version gates the second frame. Both fields are volatile because the
 * response callback and syncTime may run on different threads.
 */
package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

import java.time.Instant;
import java.time.ZoneId;
import java.time.zone.ZoneOffsetTransition;
import java.time.zone.ZoneRules;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeSyncCommand extends BandCommand2 {
    public volatile int protocolVersion = 1;
    public volatile boolean versionQueried = false;
    public TimeSyncCommand(BLEManager manager) {
        super(manager);
    }

    /**
     * A reply whose first byte is 0x02 carries the version in its second byte, read as unsigned.
     */
    @Override
    public final void onResponse(BandCommandBase packet, int command, byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        if (data[0] == 0x02 && data.length > 1) {
            protocolVersion = data[1] & 0xFF;
        }
    }

    public final void syncTime(long timeInMillis) {
            // versionQueried is set before the query, so a failed or malformed reply is never
            // retried; the version then falls back to 1.
            if (!versionQueried) {
                versionQueried = true;
                BandResponse response = BleCommands.sendFrame(bleManager, 71, null, new byte[]{0x01}, true, 5000L);
                byte[] data = null;
                if (response != null && !response.error) {
                    data = response.getPayload();
                }
                if (data != null && data.length > 1 && data[0] == 0x02) {
                    protocolVersion = data[1] & 0xFF;
                } else {
                    protocolVersion = 1;
                }
            }

            TimeZone timeZone = TimeZone.getDefault();
            final Calendar c = Calendar.getInstance(timeZone);
            c.setTimeInMillis(timeInMillis);
            // Twelve little-endian bytes are written: tag 5, a two-byte year, a 1-based month,
            // day, hour, minute, second, weekday counted from Sunday as 0, a zero byte, a DST flag
            // of 8 or 0, and the time zone byte. For example, Calendar reports Tuesday as 3, which
            // is sent as 2.
            ByteBuffer cBuf = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
            cBuf.put((byte) 5);
            cBuf.putShort((short) c.get(Calendar.YEAR));
            cBuf.put((byte) (c.get(Calendar.MONTH) + 1));
            cBuf.put((byte) c.get(Calendar.DAY_OF_MONTH));
            cBuf.put((byte) c.get(Calendar.HOUR_OF_DAY));
            cBuf.put((byte) c.get(Calendar.MINUTE));
            cBuf.put((byte) c.get(Calendar.SECOND));
            cBuf.put((byte) (c.get(Calendar.DAY_OF_WEEK) - 1));
            cBuf.put((byte) 0);
            cBuf.put((byte) (SyncTimeRange.isDstEnabled(bleManager.preferences) && timeZone.useDaylightTime() && timeZone.inDaylightTime(c.getTime()) ? 8 : 0));
            cBuf.put(SyncTimeRange.getTimeZoneByte(bleManager.preferences, c));
            BandResponse result = BleCommands.sendFrame(bleManager, 71, null, cBuf.array(), false, 0L);
            boolean dataCommandSent = result != null && !result.error;
            // The transition frame follows the time frame only for protocol version 2 or higher
            // with the DST preference on. If the zone has no daylight time, it is sent with zero
            // time and zero offset.
            if (protocolVersion >= 2 && SyncTimeRange.isDstEnabled(bleManager.preferences)) {
                TimeZone timeZone2 = TimeZone.getDefault();

                long time_t = 0;
                int offset = 0;
                try {
                    if (timeZone2.useDaylightTime()) {
                        ZoneRules rules = ZoneId.of(timeZone2.getID()).getRules();
                        Instant instant = Instant.now();
                        // The next transition after now supplies the epoch second of the local
                        // time just before it. If daylight time is in effect now, the offset is
                        // taken from the previous transition instead.
                        ZoneOffsetTransition previousTransition = rules.nextTransition(instant);
                        if (previousTransition != null) {
                            time_t = previousTransition.getDateTimeBefore().atZone(ZoneId.of(timeZone2.getID())).toEpochSecond();
                            if (timeZone2.inDaylightTime(new Date())) {
                                previousTransition = rules.previousTransition(instant);
                            }

                            if (previousTransition != null) {
                                // Integer division truncates the offset to whole minutes before
                                // converting back to seconds.
                                offset = (int) (previousTransition.getDuration().getSeconds() / 60L) * 60;
                            }

                            // If the transition moment itself is outside daylight time, the offset
                            // is negated and applied to the time. For example, −3600 seconds moves
                            // it back an hour.
                            if (!timeZone2.inDaylightTime(new Date(time_t * 1000))) {
                                offset = -offset;
                                time_t += offset;
                            }

                            // A negative time clamps both the time and the offset to zero.
                            if (time_t < 0) {
                                time_t = 0;
                                offset = 0;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure in the zone lookup abandons only the transition frame; the time
                    // frame has already gone out.
                    return;
                }

                // Seven bytes are written: tag 7, a four-byte epoch second and a two-byte offset
                // in seconds.
                ByteBuffer buffer = ByteBuffer.allocate(7).order(ByteOrder.LITTLE_ENDIAN);
                buffer.put((byte) 7);
                buffer.putInt((int) time_t);
                buffer.putShort((short) offset);

                BleCommands.sendFrame(bleManager, 71, null, buffer.array(), false, 0L);
            }
    }
}
