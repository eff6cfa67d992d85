package unnamed;

/** The statistics page whose loading StatisticsLoadCallback finishes. */
public class StatisticsDetailFragment extends StatisticsFragmentBase {
}
