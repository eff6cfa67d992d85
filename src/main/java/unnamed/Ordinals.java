package unnamed;

/** Ordinals of the int-coded enums (codes 1..n), as QueryFactory.ordinalOf gives them. */
public final class Ordinals {
    private Ordinals() {
    }

    public static int ordinal(int code) {
        return QueryFactory.ordinalOf(code);
    }
}
