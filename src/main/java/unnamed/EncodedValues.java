package unnamed;

/**
 * One of the signature check's texts of a second table (an action name, a digest), picked by its
 * number. Hidden in this build like the other stored texts: every number yields the empty text.
 */
public final class EncodedValues {
    public final int index;

    public EncodedValues(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return CommonHelper.decode("");
    }
}
