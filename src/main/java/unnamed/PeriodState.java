package unnamed;

/** Whether a day sent by PeriodSyncer lies in the period. */
public enum PeriodState {
    IN_PERIOD,
    NOT_IN_PERIOD;

    /** The state's byte on the band: not in this build (the tree shows no value), so nothing is written. */
    public final byte[] code = new byte[]{};
}
