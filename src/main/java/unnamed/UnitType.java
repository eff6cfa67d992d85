package unnamed;

/**
 * A unit of measure, written by its symbol.
 */
public class UnitType {
    public final String symbol;

    public UnitType(String symbol) {
        this.symbol = symbol;
    }
}
