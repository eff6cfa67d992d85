package unnamed;

/**
 * Where in the input something was found: the input itself (may be null), the char offset
 * (-1 when unknown), and the line and column.
 */
public class SourceLocation {
    public final Object sourceRef;
    public final long charOffset;
    public final int line;
    public final int column;

    public SourceLocation(Object sourceRef, long charOffset, int line, int column) {
        this.sourceRef = sourceRef;
        this.charOffset = charOffset;
        this.line = line;
        this.column = column;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(80);
        sb.append("[Source: ");
        sb.append(this.sourceRef == null ? "UNKNOWN" : this.sourceRef.toString());
        sb.append("; line: ").append(this.line);
        sb.append(", column: ").append(this.column);
        sb.append(']');
        return sb.toString();
    }
}
