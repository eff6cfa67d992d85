/*
 * Plain mutable record with public fields and no behaviour. startTime and deadline start at 0 and
 * retries starts at -1; every other field keeps the Java default until a caller sets it.
 */
package unnamed;

import java.util.ArrayList;

public class DataFrame {

    public boolean ready;
    public char[] chars;
    public String name;
    public RecordInfo handler;
    public ArrayList records;
    public long startTime = 0;
    public boolean connected;
    public byte[] data;
    public long lastUpdate;
    public int sequence;
    public PacketHeader header;
    public long deadline = 0;
    public int flags;
    public long timestamp;
    public int version;
    public int kind;
    public boolean active;
    public byte[] payload;
    public int retries = -1;
}
