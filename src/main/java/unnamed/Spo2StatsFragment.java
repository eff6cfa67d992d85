package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The SpO2 day page: its section loads the day that holds timestamp, fills the day's list and
 * draws the day's chart off the main thread; pending stays set until that has run.
 */
public class Spo2StatsFragment extends Fragment {
    public Spo2StatsSection section;
    public long timestamp;
    public volatile boolean pending;
}
