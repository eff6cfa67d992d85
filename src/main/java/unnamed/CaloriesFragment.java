package unnamed;

/** The calories page of the fitness tabs. */
public class CaloriesFragment extends BaseFragment {
}
