/*
 * Mutable holder for one laid-out item's views, row, column, index, bounds, metrics and gravity.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;

public final class ItemLayout {
    public int column;
    public View headerView;
    public RectF bounds;
    public int index;
    public View itemView;
    public ViewMetrics metrics;
    public int row;
    public LayoutGravity gravity;
}
