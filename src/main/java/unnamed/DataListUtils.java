package unnamed;

/** The heart rate page of the fitness tabs, where the floating button measures the heart rate. */
public class DataListUtils extends BaseFragment {
}
