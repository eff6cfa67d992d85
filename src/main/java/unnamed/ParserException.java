package unnamed;

/**
 * Thrown when a directory listing cannot be parsed.
 */
public class ParserException extends Exception {
}
