/*
 * Transforms one (x, y) pair in the points buffer in place through the callback's Matrix. The pair
 * is copied into the callback's float array for mapPoints, packed into one long, and then unpacked
 * with the high 32 bits going to x and the low 32 bits to y.
 */
package unnamed;

import android.graphics.Matrix;

public final class PointMapper extends BaseMapper {

	public PointMapper() {
		super(null, 1, null);
	}

	public final void mapPoint(MultiModeCallback callback, int offset) {
		float[] buffer = this.points;
		float x = buffer[offset];
		int next = offset + 1;
		float y = buffer[next];
		float[] pair = (float[]) callback.target;
		pair[0] = x;
		pair[1] = y;
		((Matrix) callback.holder).mapPoints(pair);
		long bits = BitPacker.pack(pair[0], pair[1]);
		buffer[offset] = Float.intBitsToFloat((int) (bits >> 32));
		buffer[next] = Float.intBitsToFloat((int) (0xffffffffL & bits));
	}

}
