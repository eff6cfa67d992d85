/*
 * Draws a vector image, held as a tree of group and path nodes, onto a Canvas. drawTree walks the
 * tree depth first, builds each group's matrix from its parent's, scales from viewport units to
 * the target size, and then clips, fills or strokes each path in child order. Scratch paths, the
 * final matrix, a PathMeasure and two Paints live in fields and are reused for every path, so
 * drawing from two threads at once would mix their state.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.Shader;

import androidx.core.content.res.ComplexColorCompat;
import androidx.core.graphics.PathParser;

public class VectorRenderer  {

    public static final Matrix identityMatrix = new Matrix();

    public final GroupNode rootGroup;
    public Paint strokePaint;
    public Paint fillPaint;
    public PathMeasure pathMeasure;
    public final Path renderPath;
    public final Path clipPath;
    public final Matrix finalMatrix = new Matrix();
    public float originX = 0;
    public float originY = 0;
    public float viewportWidth = 0;
    public float viewportHeight = 0;
    public int rootAlpha = 0xFF;
    public String rootName = null;
    public Boolean mirrored = null;
    
    /**
     * Maps names to nodes. The copy constructor passes it to the group copy and adds the root
     * under rootName.
     */
    public final ObjectCache nameMap = new ObjectCache();

    public VectorRenderer() {
        rootGroup = new GroupNode();
        renderPath = new Path();
        clipPath = new Path();
    }

    public VectorRenderer(VectorRenderer copy) {
        rootGroup = new GroupNode(copy.rootGroup, nameMap);
        renderPath = new Path(copy.renderPath);
        clipPath = new Path(copy.clipPath);
        originX = copy.originX;
        originY = copy.originY;
        viewportWidth = copy.viewportWidth;
        viewportHeight = copy.viewportHeight;
        rootAlpha = copy.rootAlpha;
        rootName = copy.rootName;
        if (copy.rootName != null) {
            nameMap.put(copy.rootName, this);
        }
        mirrored = copy.mirrored;
    }

    public final void drawTree(GroupNode groupRoot, Matrix groupStack, Canvas canvasStart,
                      int widthCycleSize, int heightCycleSize) {
        // Draw the group tree in pre-order Depth-First-Search.
        groupRoot.matrix.set(groupStack);
        groupRoot.matrix.preConcat(groupRoot.localMatrix);
        // Save the current clip information, which is local to this group.
        canvasStart.save();
        // The save before this loop and the restore after it stop clips set in this group from
        // reaching the group's siblings. Inside the group, a clip limits only the children drawn
        // after it.
        for (int i = 0; i < groupRoot.children.size(); i++) {
            VectorNode child = (VectorNode) groupRoot.children.get(i);
            if (child instanceof GroupNode) {
                GroupNode childGroup = (GroupNode) child;
                drawTree(childGroup, groupRoot.matrix, canvasStart, widthCycleSize, heightCycleSize);
            } else if (child instanceof PathNode) {
                PathNode childPath = (PathNode) child;
                // Viewport units are scaled to pixels separately on each axis. For a 24x24
                // viewport drawn at 48x36, the scales are 2 and 1.5, and minScale 1.5 is later
                // used for stroke width.
                float matrixWidth = widthCycleSize / viewportWidth;
                float matrixHeight = heightCycleSize / viewportHeight;
                float minScale = Math.min(matrixWidth, matrixHeight);
                Matrix m = finalMatrix;
                m.set(groupRoot.matrix);
                m.postScale(matrixWidth, matrixHeight);
                
                // Scale factor of the group matrix, derived from its mapped unit vectors
                float[] unitVectors = { 0, 1, 1, 0 };
                // Mapping the vectors (0,1) and (1,0) through the group matrix gives its axis
                // scales and the signed area of the unit square. For the identity matrix both
                // vectors stay as they are, so both scales are 1 and crossProduct is -1.
                groupRoot.matrix.mapVectors(unitVectors);
                float scaleX = (float) Math.hypot(unitVectors[0], unitVectors[1]);
                float scaleY = (float) Math.hypot(unitVectors[2], unitVectors[3]);
                float crossProduct = unitVectors[0] * unitVectors[3] - unitVectors[1] * unitVectors[2];
                float scale = Math.max(scaleX, scaleY);
                float determinant = 0;
                // determinant is the absolute area divided by the larger axis scale, which is 1
                // for the identity matrix. It is 0 when the matrix collapses an axis, and such a
                // path is skipped without drawing.
                if (scale > 0) {
                    determinant = (float) Math.abs(crossProduct) / scale;
                }
                if (determinant == 0) {
                    continue;
                }
                Path path = renderPath;
                path.reset();
                if(childPath.pathData != null) PathParser.PathDataNode.nodesToPath(childPath.pathData, path);

                // The local variable named renderPath is the clipPath field. It receives the
                // transformed copy of path, which itself stays in viewport units.
                Path renderPath = clipPath;
                renderPath.reset();
                if (childPath instanceof ClipPathNode) {
                    renderPath.setFillType((childPath.fillType == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD));
                    renderPath.addPath(path, m);
                    canvasStart.clipPath(renderPath);
                } else {
                    FullPathNode fullPathNode = (FullPathNode) childPath;
                    // Trimming is skipped when start is 0 and end is 1. Otherwise both ends are
                    // shifted by trimOffset and wrapped into the range 0 to 1.
                    if (fullPathNode.trimStart != 0f || fullPathNode.trimEnd != 1f) {
                        float start = (fullPathNode.trimStart + fullPathNode.trimOffset) % 1;
                        float end = (fullPathNode.trimEnd + fullPathNode.trimOffset) % 1;

                        if (pathMeasure == null) {
                            pathMeasure = new PathMeasure();
                        }
                        pathMeasure.setPath(path, false);

                        float len = pathMeasure.getLength();
                        start *= len;
                        end *= len;
                        path.reset();
                        // When wrapping puts start past end, the kept part crosses the path's end.
                        // For example, trimStart 0.2, trimEnd 0.9 and offset 0.3 give start 0.5
                        // and end 0.2, so the span from half the length to the end is joined with
                        // the span from 0 to a fifth.
                        if (start > end) {
                            pathMeasure.getSegment(start, len, path, true);
                            pathMeasure.getSegment(0f, end, path, true);
                        } else {
                            pathMeasure.getSegment(start, end, path, true);
                        }
                        path.rLineTo(0, 0);
                    }
                    renderPath.addPath(path, m);
                    if (fullPathNode.fillColor.willDraw()) {
                        ComplexColorCompat fillColor = fullPathNode.fillColor;
                        if(fillPaint == null){
                            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                            fillPaint.setStyle(Paint.Style.FILL);
                        }
                        final Paint fillPaint = this.fillPaint;
                        // The Paint is shared across paths, so the shader, alpha and color filter
                        // are set or cleared on every use, which drops values left from the
                        // previous path.
                        if (fillColor.isGradient()) {
                            final Shader shader = fillColor.getShader();
                            shader.setLocalMatrix(m);
                            fillPaint.setShader(shader);
                            // With a gradient, the path alpha goes through the paint alpha, so a
                            // fillAlpha of 0.5 gives 128.
                            fillPaint.setAlpha(Math.round(fullPathNode.fillAlpha * 255f));
                        } else {
                            fillPaint.setShader(null);
                            fillPaint.setAlpha(0xFF);
                            // For a solid color, the paint alpha stays 255 and the path alpha
                            // scales the color's own alpha instead. A color alpha of 200 with
                            // fillAlpha 0.5 gives 100 in the top byte.
                            int color = fillColor.getColor();
                            final float fillAlpha = fullPathNode.fillAlpha;
                            PorterDuff.Mode mode = VectorDrawableHost.DEFAULT_TINT_MODE;
                            // Scale the color's own alpha by the path alpha
                            fillPaint.setColor(color & 0x00FFFFFF | (int) (Color.alpha(color) * fillAlpha) << 24);
                        }
                        fillPaint.setColorFilter(null);

                        renderPath.setFillType(childPath.fillType == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
                        canvasStart.drawPath(renderPath, fillPaint);
                    }

                    if (fullPathNode.strokeColor.willDraw()) {
                        ComplexColorCompat strokeColor = fullPathNode.strokeColor;
                        if(strokePaint == null){
                            strokePaint= new Paint(Paint.ANTI_ALIAS_FLAG);
                            strokePaint.setStyle(Paint.Style.STROKE);
                        }
                        final Paint strokePaint = this.strokePaint;
                        // Join and cap are set only when the node has them, so a null keeps the
                        // value from the last stroked path.
                        if (fullPathNode.strokeJoin != null) {
                            strokePaint.setStrokeJoin(fullPathNode.strokeJoin);
                        }

                        if (fullPathNode.strokeCap != null) {
                            strokePaint.setStrokeCap(fullPathNode.strokeCap);
                        }

                        strokePaint.setStrokeMiter(fullPathNode.strokeMiter);
                        if (strokeColor.isGradient()) {
                            final Shader shader = strokeColor.getShader();
                            shader.setLocalMatrix(m);
                            strokePaint.setShader(shader);
                            strokePaint.setAlpha(Math.round(fullPathNode.strokeAlpha * 255f));
                        } else {
                            strokePaint.setShader(null);
                            strokePaint.setAlpha(0xFF);
                            int color = strokeColor.getColor();
                            final float strokeAlpha = fullPathNode.strokeAlpha;
                            PorterDuff.Mode mode = VectorDrawableHost.DEFAULT_TINT_MODE;
                            // Scale the color's own alpha by the path alpha
                            strokePaint.setColor(color & 0x00FFFFFF | (int) (Color.alpha(color) * strokeAlpha) << 24);
                        }
                        strokePaint.setColorFilter(null);

                        // Stroke width follows the smaller viewport scale times the group's scale
                        // factor. A width of 2 in a 24x24 viewport drawn at 48x48 with an identity
                        // group becomes 4 pixels.
                        strokePaint.setStrokeWidth(fullPathNode.strokeWidth * (minScale * determinant));
                        canvasStart.drawPath(renderPath, strokePaint);
                    }
                }
            }
        }
        // Restore the current clip information, which is local to this group.
        canvasStart.restore();
    }

    public float getAlpha() {
        return (float) getRootAlpha() / 0xFF;
    }
    
    public int getRootAlpha() {
        return rootAlpha;
    }
    public void setAlpha(float alpha) {
        // The cast truncates, so an alpha of 0.5 gives 127.
        setRootAlpha((int) (alpha * 0xFF));
    }

    public void setRootAlpha(int alpha) {
        this.rootAlpha = alpha;
    }
}
