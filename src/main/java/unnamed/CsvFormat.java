package unnamed;

/**
 * How the CSV exports are written: fields split by separator, a field holding the separator, a
 * quote or a line break enclosed in quote characters, a quote inside such a field doubled.
 */
public final class CsvFormat {
    public char separator = ',';
    public char quote = '"';

    /** The settings a CsvParser reads with. */
    public CsvFormat getConfig() {
        CsvFormat config = new CsvFormat();
        config.separator = this.separator;
        config.quote = this.quote;
        return config;
    }
}
