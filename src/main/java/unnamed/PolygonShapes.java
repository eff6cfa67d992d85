/*
 * Builds rounded polygon shapes from generated vertex data; the builder parameter is never read.
 * createPolygon makes a regular shape with 8 sides for an odd argument and 10 for an even one,
 * with radius 1 / cos(PolarMath.PI / sides). createStar alternates outer points at radius 1 with
 * inner points at innerRadius.
 */
package unnamed;

public abstract class PolygonShapes {
    public static PolygonShape createPolygon(PolygonShape.Companion builder, int sides) {
        int side1 = 8;
        if ((sides & 1) == 0)
            side1 = 10;
        return PolygonBuilder.regular(side1, 1 / (float) Math.cos(PolarMath.PI / (float) side1), new Rounding(1f, 0f, 2, null), null);
    }

    public static final PolygonShape createStar(PolygonShape.Companion builder, int n, float innerRadius, Rounding color) {

        // innerRadius must lie strictly between 0 and 1; if ArgumentChecks.fail returns, the
        // method returns null.
        if (innerRadius <= 0f) {
            ArgumentChecks.fail("Star radii must both be greater than 0");
            return null;
        }

        if (innerRadius >= 1f) {
            ArgumentChecks.fail("innerRadius must be less than radius");
            return null;
        }
        // Each of the n steps writes four floats: an outer x,y pair followed by an inner x,y pair
        // offset by half a step's angle.
        float[] floatArray = new float[n * 4];
        int index = 0;

        for (int i = 0; i < n; i++) {
            float theta = PolarMath.PI / n;
            long vertex = PolarMath.toCartesian(1, 2 * theta * i);
            floatArray[index] = PointPacking.getX(vertex) + 0f;
            floatArray[index + 1] = PointPacking.getY(vertex) + 0f;

            vertex = PolarMath.toCartesian(innerRadius, theta * (2 * i + 1));
            int innerIndex = index + 2;
            floatArray[innerIndex] = PointPacking.getX(vertex) + 0f;
            floatArray[innerIndex + 1] = PointPacking.getY(vertex) + 0f;
            index += 4;
        }

        return PolygonBuilder.fromVertices(floatArray, color, null, 0f, 0f);
    }
}
