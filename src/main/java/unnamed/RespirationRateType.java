/*
 * Defines parameter table 297 with a timestamp entry and a respiration rate entry in breaths/min;
 * the no-argument constructor builds on whatever ParameterTables returns for id 297.
 */
package unnamed;

public class RespirationRateType extends ParameterTable {
    public static final ParameterTable RESPIRATION_RATE_TYPE = new ParameterTable("respiration_rate", 297);

    static {
        RESPIRATION_RATE_TYPE.addEntry(new ParameterEntry("timestamp", 253, 134, 1.0, 0.0, "", false, 24));
        RESPIRATION_RATE_TYPE.addEntry(new ParameterEntry("respiration_rate", 0, 131, 100.0, 0.0, "breaths/min", false, 4));
    }

    public RespirationRateType() {
        super(ParameterTables.forId(297));
    }

    public RespirationRateType(ParameterTable table) {
        super(table);
    }
}
