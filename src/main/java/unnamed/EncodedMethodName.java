package unnamed;

/**
 * A hidden "prefix_method" name of a BLEManager status method, chosen by index; the stored names
 * are hidden strings, read back through CommonHelper.decode.
 */
public final class EncodedMethodName {
    public final int index;

    public EncodedMethodName(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return CommonHelper.decode("");
    }
}
