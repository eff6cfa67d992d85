package unnamed;

/** The fitness data page: the week's steps, sleep, heart, calories and weight cards. */
public class HomeFragment2 extends BaseFragment {
}
