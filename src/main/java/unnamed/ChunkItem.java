package unnamed;

/**
 * One decoded item of a ChunkRecord; -1 stands for a value the device did not measure.
 */
public final class ChunkItem {
    public final float value;
    public final int code;
    public final int[] wordValues;
    public final int[] byteValues;
    public final float[] floatValues;
    public final float lastValue;

    public ChunkItem(float value, int code, int[] wordValues, int[] byteValues, float[] floatValues, float lastValue) {
        this.value = value;
        this.code = code;
        this.wordValues = wordValues;
        this.byteValues = byteValues;
        this.floatValues = floatValues;
        this.lastValue = lastValue;
    }
}
