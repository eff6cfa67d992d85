/*
 * Names four combinations of separator and quote handling; this enum itself attaches no behaviour
 * to them.
 */
package unnamed;

public enum SeparatorQuoteMode {
    EMPTY_SEPARATORS,
    EMPTY_QUOTES,
    BOTH,
    NEITHER
}
