/*
 * Path motion that bends transition movement along a stored pattern. The constructors normalize a
 * pattern path so it runs from (0, 0) to (1, 0). getPath then scales, rotates and moves that unit
 * pattern onto each requested start and end point. Both steps reuse the one matrix field, and each
 * resets it first.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;

import androidx.core.content.res.TypedArrayUtils;
import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;

public class PatternPathMotion extends PathMotion {

    public final Path pattern = new Path();

    public final Matrix matrix = new Matrix();

    public PatternPathMotion() {
        // Without a given path, the pattern is the straight segment from (0, 0) to (1, 0), so
        // getPath returns a straight line.
        pattern.lineTo(1, 0);
    }

    public PatternPathMotion(Path patternPath) {
        normalizePath(patternPath);
    }

    public PatternPathMotion(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, Styleables.PATTERN_PATH_MOTION);
        try {
            String pathDataString = TypedArrayUtils.getNamedString(array, (XmlPullParser) attrs, "patternPathData", 0);
            if (pathDataString == null) {
                throw new RuntimeException("pathData must be supplied for patternPathMotion");
            }
            normalizePath(PathParser.createPathFromPathData(pathDataString));
        } finally {
            // Recycled in finally, so the typed array is released even when the path data is
            // missing and the exception is thrown.
            array.recycle();
        }
    }

    // Moves the pattern so it starts at the origin and ends at (1, 0).
    public final void normalizePath(Path patternPath) {
        PathMeasure pathMeasure = new PathMeasure(patternPath, false);
        float pathLength = pathMeasure.getLength();
        float[] pos = new float[2];
        pathMeasure.getPosTan(pathLength, pos, null);
        float endX = pos[0];
        float endY = pos[1];
        pathMeasure.getPosTan(0, pos, null);
        float startX = pos[0];
        float startY = pos[1];
        // Example: a pattern from (10, 10) to (13, 14) is shifted by (-10, -10) to end at (3, 4).
        // It is then scaled by 1/5 to (0.6, 0.8) and rotated by about -53.13 degrees to (1, 0).
        if ((startX != endX) || (startY != endY)) {
            float translateX = -startX;
            float translateY = -startY;
            float scaleX = endX + translateX;
            float scaleY = endY + translateY;
            Matrix matrix = this.matrix;
            matrix.setTranslate(translateX, translateY);
            float scale = 1 / (float) Math.sqrt((scaleX * scaleX) + (scaleY * scaleY));
            matrix.postScale(scale, scale);
            double atan2 = Math.atan2(scaleY, scaleX);
            matrix.postRotate((float) Math.toDegrees(-atan2));
            patternPath.transform(matrix, pattern);
            return;
        }
        // A pattern whose ends coincide has no direction or length to normalize, so it is reported
        // and pattern is left untransformed.
        ErrorReporter.reportError("pattern must not end at the starting point");
    }

    @Override
    public final Path getPath(float startX, float startY, float endX, float endY) {
        float progressX = endX - startX;
        float progressY = endY - startY;
        // Example: from (0, 0) to (0, 100), the scale is 100 and the rotation 90 degrees, so the
        // pattern end (1, 0) lands at (0, 100).
        float scale = (float) Math.sqrt((progressX * progressX) + (progressY * progressY));
        double rotation = Math.atan2(progressY, progressX);
        Matrix matrixVar = this.matrix;
        matrixVar.setScale(scale, scale);
        matrixVar.postRotate((float) Math.toDegrees(rotation));
        matrixVar.postTranslate(startX, startY);
        Path path = new Path();
        pattern.transform(matrixVar, path);
        return path;
    }
}
