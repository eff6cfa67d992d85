package unnamed;

import android.content.Context;

/**
 * The frame the watch face uploader draws its preview in (sizes in dp) and the device picture
 * behind it (a path under the app's server). The per-model frames and pictures are not in this
 * build: every band gets the same plain square frame and no device picture path.
 */
public final class LayoutSpec {
    public final int bgWidth;
    public final int bgHeight;
    public final int bgPaddingBottom;
    public final int previewWidth;
    public final int previewHeight;
    public final int previewPaddingBottom;
    public final String deviceImagePath;

    public LayoutSpec(int bgWidth, int bgHeight, int bgPaddingBottom, int previewWidth, int previewHeight,
                      int previewPaddingBottom, String deviceImagePath) {
        this.bgWidth = bgWidth;
        this.bgHeight = bgHeight;
        this.bgPaddingBottom = bgPaddingBottom;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.previewPaddingBottom = previewPaddingBottom;
        this.deviceImagePath = deviceImagePath;
    }

    /** The frame for the connected band; compact asks for the small variant (the same here). */
    public static LayoutSpec create(Context context, boolean compact) {
        return new LayoutSpec(220, 220, 0, 180, 180, 0, "");
    }
}
