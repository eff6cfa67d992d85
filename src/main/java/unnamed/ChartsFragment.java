package unnamed;

import androidx.fragment.app.Fragment;

/** The charts page: ChartUpdateTask fills its eight-day stress, SpO2 and activity score charts. */
public class ChartsFragment extends Fragment {
}
