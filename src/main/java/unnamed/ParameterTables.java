package unnamed;

/**
 * Looks up the table definition registered under a number (see ParameterTable).
 */
public final class ParameterTables {
    private ParameterTables() {
    }

    /** Returns the definition for num, or null when no table of that number was made. */
    public static ParameterTable forId(int num) {
        return ParameterTable.definition(num);
    }
}
