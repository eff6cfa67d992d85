/*
 * Holds one row's content layout, action layout and icon. Only the expanded flag can change
 * afterwards. Note that the constructor takes the content layout first.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;

public final class RowViews {
    public final LinearLayout actionLayout;
    public final LinearLayout contentLayout;
    public final ImageView iconView;
    public boolean expanded;

    public RowViews(LinearLayout linearLayout, LinearLayout linearLayout2, ImageView imageView) {
        this.contentLayout = linearLayout;
        this.actionLayout = linearLayout2;
        this.iconView = imageView;
    }
}
