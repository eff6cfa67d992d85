/*
 * Builds a SensorRecord from raw bytes by reading its fields in a fixed order through one
 * ByteCursor. Only timestampBase is passed on to BaseRecord.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SensorRecord extends BaseRecord {

  public SensorRecord(long uuid, long timestampBase, int time, int sound, long durationHint, int status, int validLease, int runningDuration, int sessionIndex) {
    super(timestampBase);
  }

  public static final SensorRecordParser PARSER = new SensorRecordParser(null);

  public static final class SensorRecordParser implements ByteParser {

    public SensorRecordParser(DefaultConstructorMarker marker) {
      this();
    }

    @Override
    public final Object parse(byte[] data) {
      ByteCursor cursor = new ByteCursor(data);
      // In order, the fields are 2 bytes, 2 bytes, 1 byte, a long, then 2, 2, 4 and 4 bytes; uuid
      // is fixed at 0. The first readValue argument differs per field: 0, -1 or -543000000.
      return new SensorRecord(0, cursor.readValue(0, 2), cursor.readValue(0, 2), cursor.readValue(0, 1), ByteCursor.readLong(cursor), cursor.readValue(0, 2), cursor.readValue(-1, 2), cursor.readValue(-543000000, 4), cursor.readValue(-543000000, 4));
    }

    public SensorRecordParser() {
    }
  }
}
