package unnamed;

/**
 * A named marker object. Markers are compared by identity; the name only shows in toString.
 */
public final class Symbol {
    public final String symbol;

    public Symbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + this.symbol + ">";
    }
}
