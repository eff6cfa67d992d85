package unnamed;

/** The fitness data page: the week's steps, sleep, heart, calories and weight cards. */
public class HomeFragment2 extends BaseFragment {

    /** When the page's chart was last pressed and released (see TouchDispatcher). */
    public long lastTouchDown;
    public long lastTouchUp;
}
