/*
 * Callback that writes each received int into one coordinate of a shared AxisSettings, picked by
 * an index fixed at construction.
 */
package unnamed;

public final class AxisValueSetter extends IntCallback {
    public AxisValueSetter(AxisSettings settings, int axisIndex) {
        super();
        this.axis = axisIndex;
        this.target = settings;
    }

    @Override
    public final void onValue(int value) {
        // Index 0 maps to z and 1 to x; any other index, negatives included, writes y.
        switch (axis) {
            case 0:
                target.z = value;
                return;
            case 1:
                target.x = value;
                return;
            default:
                target.y = value;
                return;
        }
    }

    public final int axis;
    public final AxisSettings target;
}
