package unnamed;

/** The weight page of the fitness tabs, where the floating button adds a weight. */
public class WeightFragment extends BaseFragment {
}
