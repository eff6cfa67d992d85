package unnamed;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * Gives the path a transition moves a view along, from a start point to an end point.
 */
public abstract class PathMotion {
    public PathMotion() {
    }

    public PathMotion(Context context, AttributeSet attrs) {
    }

    public abstract Path getPath(float startX, float startY, float endX, float endY);
}
