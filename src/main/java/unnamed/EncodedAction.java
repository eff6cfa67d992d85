package unnamed;

/**
 * Names one of the app's hidden broadcast actions by its index. The text of each index is hidden
 * like the app's other strings and read through CommonHelper.decode.
 */
public final class EncodedAction {

    public final int index;

    public EncodedAction(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return CommonHelper.decode("");
    }
}
