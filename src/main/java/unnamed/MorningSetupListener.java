package unnamed;

/** Holds the morning setup list whose screen closes (ActionRunnable4 mode 27). */
public final class MorningSetupListener {
    public final MorningSetupAdapter host;

    public MorningSetupListener(MorningSetupAdapter host) {
        this.host = host;
    }
}
