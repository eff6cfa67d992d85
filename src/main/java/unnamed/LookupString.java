package unnamed;

/**
 * Names one of the app's hidden strings by its index (URI parts, bundle keys, labels). The text of
 * each index is hidden like the app's other strings and read through CommonHelper.decode.
 */
public final class LookupString {

    public final int index;

    public LookupString(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return CommonHelper.decode("");
    }
}
