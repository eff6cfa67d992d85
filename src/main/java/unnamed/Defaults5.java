package unnamed;

/**
 * The shared companion of TrackRepository (its defaultFactory): one instance, no state.
 */
public final class Defaults5 {
    public static final Defaults5 INSTANCE = new Defaults5();

    private Defaults5() {
    }
}
