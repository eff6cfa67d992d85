// Stand-in for DecoView (com.hookedonplay.decoviewlib), which no registry this build reaches serves: only the members the app calls.
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** An arc chart view: its arcs span totalAngle degrees, starting rotateAngle degrees from the top. */
public class DecoView extends View {
    private int totalAngle = 360;
    private int rotateAngle = 0;

    public DecoView(Context context) {
        super(context);
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the angle the arcs span (1..360) and where they start, and draws anew. */
    public void configureAngles(int totalAngle, int rotateAngle) {
        if (totalAngle <= 0 || totalAngle > 360) throw new IllegalArgumentException("Total angle of the view must be > 0 and <= 360");
        this.totalAngle = totalAngle;
        this.rotateAngle = rotateAngle;
        invalidate();
    }

    public int getTotalAngle() { return totalAngle; }
    public int getRotateAngle() { return rotateAngle; }
}
