package unnamed;

/** The steps page of the fitness tabs. */
public class SettingsOwner extends BaseFragment {
}
