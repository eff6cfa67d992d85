package unnamed;

/**
 * One path of the app's web images, picked by index (2: the example conversation shown by the
 * content filter wizard). The paths are hidden texts, not in this build.
 */
public final class DecimalFormatter {
    public final int index;

    public DecimalFormatter(int index) {
        this.index = index;
    }

    @Override
    public final String toString() {
        return CommonHelper.decode("");
    }
}
