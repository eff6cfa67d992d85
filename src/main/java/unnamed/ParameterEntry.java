package unnamed;

/**
 * One entry of a ParameterTable: its name and number, base type, the scale and offset that turn
 * the stored value into units, whether it accumulates, and its profile type.
 */
public class ParameterEntry {
    public final String name;
    public final int num;
    public final int type;
    public final double scale;
    public final double offset;
    public final String units;
    public final boolean accumulated;
    public final int profileType;

    public ParameterEntry(String name, int num, int type, double scale, double offset, String units, boolean accumulated, int profileType) {
        this.name = name;
        this.num = num;
        this.type = type;
        this.scale = scale;
        this.offset = offset;
        this.units = units;
        this.accumulated = accumulated;
        this.profileType = profileType;
    }
}
