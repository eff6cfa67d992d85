/*
 * Index constants into the DecoView attribute array; each index gives the position of its
 * attribute's resource id in that array.
 */
package unnamed;

public abstract class DecoViewStyleable {
    public static final int DecoView_dv_arc_gravity_horizontal = 0;
    public static final int DecoView_dv_arc_gravity_vertical = 1;
    public static final int DecoView_dv_lineWidth = 2;
    public static final int DecoView_dv_rotateAngle = 3;
    public static final int DecoView_dv_totalAngle = 4;
    public static final int[] DecoView = {
        2130969162, 2130969163, 2130969164, 2130969165, 2130969166
    };
}
