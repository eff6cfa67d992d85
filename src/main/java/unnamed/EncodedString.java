package unnamed;

/**
 * A fixed text picked by key (an address or a package name) that the code keeps hidden: each key's
 * text is a hidden string, as in AppConstants.
 */
public final class EncodedString {
    public final int key;

    public EncodedString(int key) {
        this.key = key;
    }

    @Override
    public final String toString() {
        return CommonHelper.decode("");
    }
}
