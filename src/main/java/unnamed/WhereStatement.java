/*
 * A where-clause condition made of field, modifier and value, which prints itself as a flat JSON
 * object tagged whereStatement.
 */
package unnamed;

public class WhereStatement extends WhereClause {
    public final String field;
    public final String modifier;
    public final String value;

    public WhereStatement(String field, String modifier, String value) {
        super(ChartStyler.combine(field, modifier, value));
        this.field = field;
        this.modifier = modifier;
        this.value = value;
    }

    @Override
    public final String toString() {
        // For example, ("steps", ">", "100") yields
        // {"field":"steps","modifier":">","value":"100","type":"whereStatement"}.
        return "{\"field\":\"" + field + "\",\"modifier\":\"" + modifier + "\",\"value\":\"" + value + "\",\"type\":\"whereStatement\"}";
    }
}
