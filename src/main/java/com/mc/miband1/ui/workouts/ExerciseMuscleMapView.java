/*
 * Draws a simplified human figure in a fixed 100 by 220 model space, scaled uniformly to fit the
 * view and centered, and tints muscle regions on it. onDraw paints a head, torso, arms and legs in
 * the surface color, then walks the front or back region table chosen by showBack. Each region
 * polygon is filled with the primary color when its name is in primaryMuscles, the tertiary color
 * when it is in secondaryMuscles, and the body color otherwise, then outlined. toLowerSet turns a
 * name list into the lowercase set form that matching needs, and buildPolygonPath turns flat
 * coordinate arrays into closed paths for both the silhouette and the regions.
 */
package com.mc.miband1.ui.workouts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.color.MaterialColors;
import com.mc.miband1.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.MultiHandler;

public class ExerciseMuscleMapView extends View {
    /**
     * Anti-aliased; shared by the silhouette and every region fill, with its color reset before
     * each shape.
     */
    public final Paint fillPaint = new Paint(1);
    /**
     * Outline paint for region borders; its style, width and color are set again on each draw.
     */
    public final Paint strokePaint = new Paint(1);
    /**
     * Selects backRegions instead of frontRegions; change it through setBack so the view redraws.
     */
    public boolean showBack;
    /**
     * Matched exactly against the lowercase region names, so sets built with toLowerSet match
     * whatever case the input had. The default empty set highlights nothing, and both sets are
     * read on every onDraw.
     */
    public Set<String> primaryMuscles = Collections.emptySet();
    public Set<String> secondaryMuscles = Collections.emptySet();

    // Muscle polygons in a 100 x 220 coordinate space
    public static final MultiHandler[] frontRegions = new MultiHandler[]{
            new MultiHandler("neck", new float[]{43.0f, 22.0f, 57.0f, 22.0f, 59.0f, 34.0f, 50.0f, 39.0f, 41.0f, 34.0f}, false, 18),
            new MultiHandler("traps", new float[]{35.0f, 35.0f, 43.0f, 27.0f, 50.0f, 39.0f, 41.0f, 47.0f}, false, 18),
            new MultiHandler("traps", new float[]{65.0f, 35.0f, 57.0f, 27.0f, 50.0f, 39.0f, 59.0f, 47.0f}, false, 18),
            new MultiHandler("shoulders", new float[]{22.0f, 40.0f, 35.0f, 35.0f, 41.0f, 47.0f, 32.0f, 58.0f, 21.0f, 53.0f}, false, 18),
            new MultiHandler("shoulders", new float[]{78.0f, 40.0f, 65.0f, 35.0f, 59.0f, 47.0f, 68.0f, 58.0f, 79.0f, 53.0f}, false, 18),
            new MultiHandler("chest", new float[]{34.0f, 46.0f, 49.0f, 40.0f, 49.0f, 63.0f, 35.0f, 61.0f, 29.0f, 53.0f}, false, 18),
            new MultiHandler("chest", new float[]{66.0f, 46.0f, 51.0f, 40.0f, 51.0f, 63.0f, 65.0f, 61.0f, 71.0f, 53.0f}, false, 18),
            new MultiHandler("biceps", new float[]{21.0f, 55.0f, 32.0f, 58.0f, 29.0f, 82.0f, 18.0f, 79.0f, 14.0f, 66.0f}, false, 18),
            new MultiHandler("biceps", new float[]{79.0f, 55.0f, 68.0f, 58.0f, 71.0f, 82.0f, 82.0f, 79.0f, 86.0f, 66.0f}, false, 18),
            new MultiHandler("forearms", new float[]{14.0f, 67.0f, 20.0f, 80.0f, 12.0f, 111.0f, 3.0f, 116.0f, 7.0f, 88.0f}, false, 18),
            new MultiHandler("forearms", new float[]{86.0f, 67.0f, 80.0f, 80.0f, 88.0f, 111.0f, 97.0f, 116.0f, 93.0f, 88.0f}, false, 18),
            new MultiHandler("abdominals", new float[]{39.0f, 62.0f, 61.0f, 62.0f, 62.0f, 105.0f, 50.0f, 113.0f, 38.0f, 105.0f}, false, 18),
            new MultiHandler("abductors", new float[]{35.0f, 100.0f, 45.0f, 108.0f, 42.0f, 135.0f, 29.0f, 131.0f, 27.0f, 111.0f}, false, 18),
            new MultiHandler("abductors", new float[]{65.0f, 100.0f, 55.0f, 108.0f, 58.0f, 135.0f, 71.0f, 131.0f, 73.0f, 111.0f}, false, 18),
            new MultiHandler("adductors", new float[]{45.0f, 108.0f, 50.0f, 113.0f, 49.0f, 149.0f, 40.0f, 137.0f}, false, 18),
            new MultiHandler("adductors", new float[]{55.0f, 108.0f, 50.0f, 113.0f, 51.0f, 149.0f, 60.0f, 137.0f}, false, 18),
            new MultiHandler("quadriceps", new float[]{29.0f, 132.0f, 43.0f, 136.0f, 49.0f, 151.0f, 45.0f, 174.0f, 30.0f, 171.0f, 25.0f, 146.0f}, false, 18),
            new MultiHandler("quadriceps", new float[]{71.0f, 132.0f, 57.0f, 136.0f, 51.0f, 151.0f, 55.0f, 174.0f, 70.0f, 171.0f, 75.0f, 146.0f}, false, 18),
            new MultiHandler("calves", new float[]{29.0f, 172.0f, 44.0f, 175.0f, 41.0f, 210.0f, 31.0f, 215.0f, 25.0f, 194.0f}, false, 18),
            new MultiHandler("calves", new float[]{71.0f, 172.0f, 56.0f, 175.0f, 59.0f, 210.0f, 69.0f, 215.0f, 75.0f, 194.0f}, false, 18)
    };

    /**
     * Several names appear in only one table. Chest, biceps, abdominals and quadriceps occur only
     * in frontRegions; triceps, lats, middle back, lower back, glutes and hamstrings occur only
     * here. Those muscles therefore tint only in the matching view. Traps is a single polygon
     * spanning both sides here.
     */
    public static final MultiHandler[] backRegions = new MultiHandler[]{
            new MultiHandler("neck", new float[]{43.0f, 22.0f, 57.0f, 22.0f, 59.0f, 35.0f, 50.0f, 40.0f, 41.0f, 35.0f}, false, 18),
            new MultiHandler("traps", new float[]{34.0f, 36.0f, 43.0f, 27.0f, 50.0f, 40.0f, 57.0f, 27.0f, 66.0f, 36.0f, 58.0f, 63.0f, 42.0f, 63.0f}, false, 18),
            new MultiHandler("shoulders", new float[]{21.0f, 40.0f, 34.0f, 36.0f, 42.0f, 48.0f, 32.0f, 59.0f, 20.0f, 54.0f}, false, 18),
            new MultiHandler("shoulders", new float[]{79.0f, 40.0f, 66.0f, 36.0f, 58.0f, 48.0f, 68.0f, 59.0f, 80.0f, 54.0f}, false, 18),
            new MultiHandler("triceps", new float[]{20.0f, 56.0f, 32.0f, 59.0f, 29.0f, 83.0f, 18.0f, 80.0f, 14.0f, 67.0f}, false, 18),
            new MultiHandler("triceps", new float[]{80.0f, 56.0f, 68.0f, 59.0f, 71.0f, 83.0f, 82.0f, 80.0f, 86.0f, 67.0f}, false, 18),
            new MultiHandler("forearms", new float[]{14.0f, 68.0f, 20.0f, 81.0f, 12.0f, 112.0f, 3.0f, 117.0f, 7.0f, 89.0f}, false, 18),
            new MultiHandler("forearms", new float[]{86.0f, 68.0f, 80.0f, 81.0f, 88.0f, 112.0f, 97.0f, 117.0f, 93.0f, 89.0f}, false, 18),
            new MultiHandler("lats", new float[]{34.0f, 54.0f, 49.0f, 63.0f, 49.0f, 95.0f, 38.0f, 105.0f, 30.0f, 82.0f}, false, 18),
            new MultiHandler("lats", new float[]{66.0f, 54.0f, 51.0f, 63.0f, 51.0f, 95.0f, 62.0f, 105.0f, 70.0f, 82.0f}, false, 18),
            new MultiHandler("middle back", new float[]{42.0f, 62.0f, 58.0f, 62.0f, 61.0f, 92.0f, 50.0f, 102.0f, 39.0f, 92.0f}, false, 18),
            new MultiHandler("lower back", new float[]{38.0f, 93.0f, 62.0f, 93.0f, 65.0f, 113.0f, 50.0f, 122.0f, 35.0f, 113.0f}, false, 18),
            new MultiHandler("abductors", new float[]{35.0f, 108.0f, 48.0f, 119.0f, 44.0f, 139.0f, 29.0f, 133.0f, 27.0f, 114.0f}, false, 18),
            new MultiHandler("abductors", new float[]{65.0f, 108.0f, 52.0f, 119.0f, 56.0f, 139.0f, 71.0f, 133.0f, 73.0f, 114.0f}, false, 18),
            new MultiHandler("glutes", new float[]{31.0f, 119.0f, 49.0f, 120.0f, 49.0f, 149.0f, 35.0f, 153.0f, 27.0f, 135.0f}, false, 18),
            new MultiHandler("glutes", new float[]{69.0f, 119.0f, 51.0f, 120.0f, 51.0f, 149.0f, 65.0f, 153.0f, 73.0f, 135.0f}, false, 18),
            new MultiHandler("adductors", new float[]{44.0f, 139.0f, 50.0f, 149.0f, 48.0f, 169.0f, 39.0f, 153.0f}, false, 18),
            new MultiHandler("adductors", new float[]{56.0f, 139.0f, 50.0f, 149.0f, 52.0f, 169.0f, 61.0f, 153.0f}, false, 18),
            new MultiHandler("hamstrings", new float[]{30.0f, 151.0f, 48.0f, 150.0f, 45.0f, 177.0f, 31.0f, 177.0f, 25.0f, 164.0f}, false, 18),
            new MultiHandler("hamstrings", new float[]{70.0f, 151.0f, 52.0f, 150.0f, 55.0f, 177.0f, 69.0f, 177.0f, 75.0f, 164.0f}, false, 18),
            new MultiHandler("calves", new float[]{29.0f, 176.0f, 44.0f, 179.0f, 41.0f, 211.0f, 31.0f, 216.0f, 25.0f, 195.0f}, false, 18),
            new MultiHandler("calves", new float[]{71.0f, 176.0f, 56.0f, 179.0f, 59.0f, 211.0f, 69.0f, 216.0f, 75.0f, 195.0f}, false, 18)
    };

    public ExerciseMuscleMapView(Context context) {
        this(context, null);
    }

    public ExerciseMuscleMapView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ExerciseMuscleMapView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /**
     * invalidate makes the other region table appear on the next frame.
     */
    public void setBack(boolean back) {
        showBack = back;
        invalidate();
    }

    /**
     * Returns a shared empty set for null or empty input. Otherwise each non-null entry is
     * lowercased with Locale.US, so the result does not depend on the device language, and
     * duplicates collapse: Chest, chest and null give just chest.
     */
    public static Set<String> toLowerSet(List<String> values) {
        if (values == null || values.isEmpty()) {
            return Collections.emptySet();
        }

        HashSet<String> result = new HashSet<>();

        for (String value : values) {
            if (value != null) {
                result.add(value.toLowerCase(Locale.US));
            }
        }

        return result;
    }

    /**
     * Expects x,y pairs, and fewer than four floats (under two points) yields an empty path. The
     * first pair starts the path, each later complete pair adds a line, a trailing odd value is
     * dropped, and close joins back to the start; ten floats make a five-sided shape.
     */
    public static Path buildPolygonPath(float... points) {
        Path path = new Path();

        if (points.length < 4) {
            return path;
        }

        path.moveTo(points[0], points[1]);
        int index = 2;

        while (index + 1 < points.length) {
            path.lineTo(points[index], points[index + 1]);
            index += 2;
        }

        path.close();

        return path;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Model space shared with the region tables and the silhouette coordinates below.
        float width = 100f;
        float height = 220f;

        // Uses one scale from the tighter dimension and splits the leftover space evenly. A 300 by
        // 440 view gives min(3, 2) = 2, so the figure is 200 by 440, with offsetX (300 - 200) / 2
        // = 50 and offsetY 0.
        float scale = Math.min(getWidth() / width, getHeight() / height);
        float offsetX = (getWidth() - scale * width) / 2f;
        float offsetY = (getHeight() - scale * height) / 2f;

        // The save and the matching restore at the end keep this translate and scale from
        // affecting later drawing on the canvas.
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);

        // Colors are read from the current theme on every draw, so a theme change shows on the
        // next redraw.
        int bodyColor = MaterialColors.getColor(this, R.attr.colorSurfaceContainerHighest);
        int lineColor = MaterialColors.getColor(this, R.attr.colorOutlineVariant);
        int primaryColor = MaterialColors.getColor(this, R.attr.colorPrimary);
        int secondaryColor = MaterialColors.getColor(this, R.attr.colorTertiary);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(bodyColor);

        // The silhouette is drawn first in the body color so the regions painted afterwards sit on
        // top: head oval, torso hexagon, then both arms and both legs.
        canvas.drawOval(new RectF(39f, 1f, 61f, 27f), fillPaint);

        Path torso = new Path();
        torso.moveTo(34f, 35f);
        torso.lineTo(66f, 35f);
        torso.lineTo(73f, 64f);
        torso.lineTo(65f, 116f);
        torso.lineTo(35f, 116f);
        torso.lineTo(27f, 64f);
        torso.close();

        canvas.drawPath(torso, fillPaint);

        Path leftArm = buildPolygonPath(22f, 40f, 8f, 65f, 0f, 116f, 12f, 119f, 27f, 78f, 35f, 45f);
        Path rightArm = buildPolygonPath(78f, 40f, 92f, 65f, 100f, 116f, 88f, 119f, 73f, 78f, 65f, 45f);

        canvas.drawPath(leftArm, fillPaint);
        canvas.drawPath(rightArm, fillPaint);

        Path leftLeg = buildPolygonPath(35f, 108f, 50f, 112f, 48f, 151f, 43f, 214f, 29f, 219f, 23f, 174f, 26f, 132f);
        Path rightLeg = buildPolygonPath(65f, 108f, 50f, 112f, 52f, 151f, 57f, 214f, 71f, 219f, 77f, 174f, 74f, 132f);

        canvas.drawPath(leftLeg, fillPaint);
        canvas.drawPath(rightLeg, fillPaint);

        strokePaint.setStyle(Paint.Style.STROKE);
        // The width is in model units and scales with the canvas, so at scale 2 the border is 1.6
        // pixels wide.
        strokePaint.setStrokeWidth(0.8f);
        strokePaint.setColor(lineColor);

        MultiHandler[] regions = showBack ? backRegions : frontRegions;

        // Polygons are filled and outlined in table order, so a later region covers an earlier one
        // where they overlap. Left and right polygons share a name, so one entry such as chest
        // tints both sides.
        for (MultiHandler region : regions) {
            fillPaint.setStyle(Paint.Style.FILL);

            // Primary wins when a name is in both sets, and a region named in neither is repainted
            // in the body color.
            if (primaryMuscles.contains(region.primary)) {
                fillPaint.setColor(primaryColor);
            } else if (secondaryMuscles.contains(region.primary)) {
                fillPaint.setColor(secondaryColor);
            } else {
                fillPaint.setColor(bodyColor);
            }

            // region.secondary holds the flat coordinate array, while region.primary is the muscle
            // name tested above.
            Path polygon = buildPolygonPath((float[]) region.secondary);
            canvas.drawPath(polygon, fillPaint);
            canvas.drawPath(polygon, strokePaint);
        }

        canvas.restore();
    }
}
