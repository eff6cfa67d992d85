package unnamed;

/** The hidden label of the hardware revision row. */
public final class RevisionText {
    public static final String VALUE = CommonHelper.decode("");

    private RevisionText() {
    }
}
