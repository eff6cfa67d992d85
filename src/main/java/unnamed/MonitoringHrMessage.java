/*
 * Defines the field table for message id 211: a timestamp in seconds and two resting heart rate
 * fields in bpm. Instances wrap a table that is either looked up by that id or passed in directly.
 */
package unnamed;

public class MonitoringHrMessage extends ParameterTable {
    public MonitoringHrMessage() {
        // Looks up the table registry by id 211, the same id used in the static definition below.
        super(ParameterTables.forId(211));
    }

    public MonitoringHrMessage(ParameterTable table) {
        super(table);
    }

    public static final ParameterTable monitoringHrData;

    static {
        monitoringHrData = new ParameterTable("monitoring_hr_data", 211);

        monitoringHrData.addEntry(new ParameterEntry("timestamp", 253, 134, 1.0, 0.0, "s", false, 24));
        monitoringHrData.addEntry(new ParameterEntry("resting_heart_rate", 0, 2, 1.0, 0.0, "bpm", false, 3));
        monitoringHrData.addEntry(new ParameterEntry("current_day_resting_heart_rate", 1, 2, 1.0, 0.0, "bpm", false, 3));
    }
}
