package unnamed;

/**
 * The sleep tab when sleep is synced through the external sleep app (sleep sync mode 1): the same
 * sleep page, under its own tab type (23).
 */
public class SleepAsAndroidFragment extends SleepFragment {
}
