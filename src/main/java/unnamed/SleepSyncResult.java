package unnamed;

import java.util.ArrayList;

/** What a sleep sync over a range gave: its status (1 done, 2 done in part, -1 no data, -2 not run), the sleep days and the intervals found. */
public final class SleepSyncResult {
    public int status = -2;
    public ArrayList sleepDays = new ArrayList();
    public ArrayList intervals = new ArrayList();
}
