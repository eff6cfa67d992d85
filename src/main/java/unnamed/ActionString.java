package unnamed;

/**
 * A hidden broadcast action name, chosen by index; the stored names are hidden strings, read back
 * through CommonHelper.decode.
 */
public final class ActionString {
    public final int index;

    public ActionString(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return CommonHelper.decode("");
    }
}
