package unnamed;

import androidx.fragment.app.Fragment;

import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepDayData;

/**
 * The state of the sleep editor: the record being edited, the day it belongs to (whose other
 * records are checked for overlaps) and the start the record had before editing.
 */
public class SleepEditState extends Fragment {
    /** The record being edited. */
    public SleepData sleepData;
    /** The day whose records the edited one is compared with. */
    public SleepDayData repository;
    /** The start of the record before editing, which identifies it among the day's records. */
    public long originalStart;
    /** When set, only the time range is checked: no phase total and no overlap warnings. */
    public boolean locked;

    /** The phases of a record can be edited unless the record stands for missing data. */
    public boolean canEdit() {
        return sleepData != null && !sleepData.isMissing();
    }
}
