package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A page that reads a time span from its start time: its date-time field opens the time dialog
 * (DispatchClickListener), whose answer comes back as the new start (MultiCallback mode 4).
 */
public class TimeSpanFragment extends Fragment {
    /** Start of the span; now until one is picked. */
    public long startTime = TimeUtils.now();
}
