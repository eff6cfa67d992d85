/*
 * Reuses one node array across calls. When nodes does not match the start path, it is replaced by
 * a deep copy of that path; each later frame interpolates into that same array and returns it, so
 * a returned value changes on the next evaluate.
 */
package unnamed;

import android.animation.TypeEvaluator;

import androidx.core.graphics.PathParser;

/**
 * Path-morphing evaluator. Interpolates each pair of nodes of two compatible
 * PathDataNode[] arrays on the given fraction.
 */
public final class PathMorphEvaluator implements TypeEvaluator {

  public PathParser.PathDataNode[] nodes;

  @Override
  public final Object evaluate(float fraction, Object startValue, Object endValue) {
    PathParser.PathDataNode[] startPath = (PathParser.PathDataNode[]) startValue;
    PathParser.PathDataNode[] endPath = (PathParser.PathDataNode[]) endValue;
    // Paths that cannot morph are reported and yield null instead of a path.
    if (!PathParser.canMorph(startPath, endPath)) {
      ErrorReporter.report("Can't interpolate between two incompatible pathData");
      return null;
    }

    // A copy is made only when nodes does not match startPath's shape, as on the first call.
    if (!PathParser.canMorph(nodes, startPath)) {
      nodes = PathParser.deepCopyNodes(startPath);
    }
    for (int i = 0; i < startPath.length; i++) {
      nodes[i].interpolatePathDataNode(startPath[i], endPath[i], fraction);
    }
    return nodes;
  }

}
