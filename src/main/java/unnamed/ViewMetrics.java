package unnamed;

/** Size values of a tip item's frame: horizontal and vertical padding and corner radius, in dp. */
public final class ViewMetrics {
    public final float paddingX;
    public final float paddingY;
    public final float cornerRadius;

    public ViewMetrics(float paddingX, float paddingY, float cornerRadius) {
        this.paddingX = paddingX;
        this.paddingY = paddingY;
        this.cornerRadius = cornerRadius;
    }
}
