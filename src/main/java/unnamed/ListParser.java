package unnamed;

/**
 * Turns the lines of an FTP directory listing into its entries; a parser that does not know the
 * listing's format throws ParserException.
 */
public interface ListParser {
    FtpFile[] parse(String[] lines) throws ParserException;
}
