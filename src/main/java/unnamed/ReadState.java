/*
 * Plain mutable holder for reader state. position starts at -1, the two times start at 0, and the
 * other fields keep Java defaults.
 */
package unnamed;

import java.util.ArrayList;

public class ReadState {

    public int position = -1;
    public char[] buffer;
    public long timestamp;
    public String label;
    public boolean complete;
    public int index;
    public int type;
    public long offset;
    public ArrayList items;
    public boolean closed;
    public RecordInfo owner;

    public long startTime = 0;
    public long endTime = 0;
}
