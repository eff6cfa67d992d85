package unnamed;

import android.graphics.Canvas;

/**
 * One page of a report, with the canvas its parts are drawn on.
 */
public final class ReportPage {
    public final Canvas canvas;

    public ReportPage(Canvas canvas) {
        this.canvas = canvas;
    }
}
