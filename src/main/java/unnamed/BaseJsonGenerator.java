/*
 * Holds the state common to JSON generators that is fixed from a feature bit mask at construction:
 * the escape table and its limit, the root separator, the field-name quoting choice and the root
 * write context.
 */
package unnamed;

public abstract class BaseJsonGenerator extends GeneratorBase {
    public static final int[] defaultEscapes = EscapeTables.standard;
    public final int[] outputEscapes = defaultEscapes;
    public int highestEscapedChar;
    public final ChunkBuffer objectCodec;
    public RootSeparator rootSeparator;
    public final boolean skipFieldNameQuotes;

    public final void rejectFieldName(String str) {
        reportError(ListUtils.concat("Can not ", str, ", expecting field name (context: ", writeContext.describePath(), ")"));
        // reportError is called to raise the error, and the throw keeps the compiler from treating
        // the method as able to return normally.
        throw null;
    }

    public BaseJsonGenerator(ChunkBuffer objectCodec, int binaryWriteMode, ContentOptions contentOptions) {
        this.rootSeparator = Separators.DEFAULT;
        this.objectCodec = objectCodec;
        this.features = binaryWriteMode;
        // A field registry for duplicate detection is attached to the root context only when
        // strict duplicate detection is enabled.
        this.writeContext = new FieldFrame(0, null, JsonFeature.STRICT_DUPLICATE_DETECTION.enabledIn(binaryWriteMode) ? new FieldRegistry(this) : null);
        this.writeNumbersAsStrings = JsonFeature.WRITE_NUMBERS_AS_STRINGS.enabledIn(binaryWriteMode);
        if (JsonFeature.ESCAPE_NON_ASCII.enabledIn(binaryWriteMode)) {
            // Sets the escape limit to 127, the top of the ASCII range.
            this.highestEscapedChar = 127;
        }
        this.skipFieldNameQuotes = !JsonFeature.QUOTE_FIELD_NAMES.enabledIn(binaryWriteMode);
    }
}
