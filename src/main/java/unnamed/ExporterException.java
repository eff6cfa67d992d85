/*
 * Checked exception with no message or cause, only the default constructor.
 */
package unnamed;

public class ExporterException extends Exception {
	private static final long serialVersionUID = 1L;
}
