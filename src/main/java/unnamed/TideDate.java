package unnamed;

/**
 * The day a TideTableData describes; the app has no tide data, so it carries nothing.
 */
public class TideDate {
}
