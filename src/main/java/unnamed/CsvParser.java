package unnamed;

import java.io.Reader;

/** Reads CSV text from a reader with the settings in config (the defaults of CsvFormat when unset). */
public final class CsvParser {
    public final Reader reader;
    public CsvFormat config;

    public CsvParser(Reader reader) {
        this.reader = reader;
    }

    public CsvRowReader createReader() {
        return new CsvRowReader(this.reader, this.config != null ? this.config : new CsvFormat());
    }
}
