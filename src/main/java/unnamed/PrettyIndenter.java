package unnamed;

public class PrettyIndenter extends JsonPrettyPrinter.Indenter
{
	private static final long serialVersionUID = 1L;

	public final char[] indentChars;
	
	public final int indentLength;

	// default linefeeds, no setters

	public final static String DEFAULT_LINE_SEPARATOR;
	static {
		String lf;
		try {
			lf = System.getProperty("line.separator");
		} catch (Throwable t) {
			lf = "\n"; // fallback when security manager denies access
		}
		DEFAULT_LINE_SEPARATOR = lf;
	}

	/**
	 * Indenter using two spaces per level.
	 */
	public final static PrettyIndenter TWO_SPACES = new PrettyIndenter("  ", DEFAULT_LINE_SEPARATOR);
	
	/**
	 * Linefeed to use
	 */
	public final String lineSeparator;

	public PrettyIndenter()
	{
		this("  ", DEFAULT_LINE_SEPARATOR);
	}

	/**
	 * Constructor that specifies indentation string to use (note: must only
	 * contain white space characters; this is not verified by code) as well as
	 * line linefeed string to use
	 */
	public PrettyIndenter(String indent, String lf)
	{
		indentLength = indent.length();
		indentChars = new char[indent.length() * 16];
		int offset = 0;
		for (int i = 0; i < 16; i++) {
			indent.getChars(0, indent.length(), indentChars, offset);
			offset += indent.length();
		}
		lineSeparator = lf;
	}

	@Override
	public final void writeIndentation(BaseJsonGenerator g, int level) {
		g.writeRaw(lineSeparator);
		if (level > 0) {
			int indentLength = this.indentChars.length;
			level *= this.indentLength;
			while (level > indentLength) { // unlike to happen but just in case
				g.writeRawChars(indentChars, indentChars.length);
				level -= indentChars.length;
			}
			g.writeRawChars(indentChars, level);
		}
	}
}
