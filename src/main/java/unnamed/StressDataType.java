/*
 * Defines a stress-data parameter table whose three entries are registered in a static block, each
 * with a name, several numbers, a unit string and a flag. The constructors wrap either the table
 * that ParameterTables.forId returns for 306 or a table passed in.
 */
package unnamed;

public class StressDataType extends ParameterTable {

    public static final ParameterTable STRESS_DATA;

    static {
        // Built once at class load. 306 matches the number the no-arg constructor passes to
        // ParameterTables.forId.
        STRESS_DATA = new ParameterTable("hsa_stress_data", 306);
        STRESS_DATA.addEntry(new ParameterEntry("timestamp", 253, 134, 1.0, 0.0, "", false, 24));
        STRESS_DATA.addEntry(new ParameterEntry("processing_interval", 0, 132, 1.0, 0.0, "s", false, 5));
        STRESS_DATA.addEntry(new ParameterEntry("stress_level", 1, 1, 1.0, 0.0, "s", false, 2));
    }

    public StressDataType() {
        super(ParameterTables.forId(306));
    }

    public StressDataType(ParameterTable parameterTable) {
        super(parameterTable);
    }
}
