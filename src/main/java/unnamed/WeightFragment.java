package unnamed;

/** The weight page of the fitness tabs, where the floating button adds a weight. */
public class WeightFragment extends BaseFragment {
    /** The weight last measured by the scale, in the user's unit. */
    public double currentWeight;
    /** Where the page reports its status messages; set by the host. */
    public BaseInterface messageListener;
}
