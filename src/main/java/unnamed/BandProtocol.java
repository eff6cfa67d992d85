package unnamed;

/** Command bytes of the band's configuration characteristic. */
public final class BandProtocol {

    private BandProtocol() {
    }

    /**
     * Lead byte of a settings write: {6, setting, 0, value...}, as the wrist schedule, lost
     * notification schedule and language writes of BandWorkoutControl spell it out.
     */
    public static final byte CMD_SETTINGS = 6;
}
