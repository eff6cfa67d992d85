/*
 * Holds shared state and number handling for a streaming JSON parser: the current token, the frame
 * of the innermost open container, and a text buffer with the current token's characters. Numeric
 * tokens are decoded lazily. setNumberFromInt records only the digit count and sign, and the
 * accessors parse the text on first use, then cache each form they derive in numberFlags. Errors
 * build a message and throw JsonParseError or JsonEndOfInputError through sneakyThrow, with no
 * checked-exception declarations. close runs the subclass's doClose once and then returns the text
 * buffer's segment to the pool.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;

public abstract class JsonParserBase extends MinimalJsonParser {
    public static final byte[] EMPTY_BYTES = new byte[0];
    /**
     * convertNumberToInt uses the int bounds, in BigInteger and BigDecimal form, to range-check
     * values already held in those wider types.
     */
    public static final BigInteger MIN_INT_BIG = BigInteger.valueOf(-2147483648L);
    public static final BigInteger MAX_INT_BIG = BigInteger.valueOf(2147483647L);
    public static final BigInteger MIN_LONG_BIG = BigInteger.valueOf(Long.MIN_VALUE);
    public static final BigInteger MAX_LONG_BIG = BigInteger.valueOf(Long.MAX_VALUE);
    public static final BigDecimal MIN_LONG_DECIMAL = new BigDecimal(MIN_LONG_BIG);
    public static final BigDecimal MAX_LONG_DECIMAL = new BigDecimal(MAX_LONG_BIG);
    public static final BigDecimal MIN_INT_DECIMAL = new BigDecimal(MIN_INT_BIG);
    public static final BigDecimal MAX_INT_DECIMAL = new BigDecimal(MAX_INT_BIG);
    /**
     * Supplies the buffer pool for textBuffer and the source reference shown in error locations.
     */
    public final ChunkBuffer ioContext;
    public boolean closed;
    public JsonFrame parsingContext;
    public JsonTokenKind currentToken;
    public JsonTokenKind lastToken;
    public final CharSegmentBuffer textBuffer;
    /**
     * Sign of the current integer token. When true, the buffered text starts with '-', which the
     * long and digit-comparison paths skip.
     */
    public boolean negative;
    public int inputState;
    public int scanState;
    public int nestingDepth;
    public int size;
    public int maxSize;
    public long tokenStart;
    // Bit set of the parsed number forms: 1 int, 2 long, 4 BigInteger, 8 double, 16 BigDecimal
    public int numberFlags;
    /**
     * Digit count of the current integer token, without the sign. parseNumericValue chooses int,
     * long or BigInteger from it.
     */
    public int numDigits;
    public double doubleValue;
    public int intValue;
    public long longValue;
    public BigInteger bigIntValue;
    public BigDecimal bigDecimalValue;
    public int tokenLength;

    public JsonParserBase(ChunkBuffer ioContext, int features) {
        this.features = features;
        this.scanState = 1;
        this.inputState = 1;
        this.numberFlags = 0;
        this.ioContext = ioContext;
        this.textBuffer = new CharSegmentBuffer(ioContext.pool);
        // A duplicate-name registry is created only when STRICT_DUPLICATE_DETECTION is enabled;
        // otherwise the root frame gets null.
        FieldRegistry strictDuplicates = ParserFeature.STRICT_DUPLICATE_DETECTION.enabledIn(features) ? new FieldRegistry(this) : null;
        this.parsingContext = new JsonFrame(null, strictDuplicates, 0, 1, 0);
    }

    /**
     * A null array gives a fresh zeroed array of length n. Otherwise the array is copied and
     * extended by n, e.g. length 4 with n = 3 gives length 7 with three trailing zeros.
     */
    public static int[] growIntArray(int n, int[] arr) {
        if (arr == null) {
            return new int[n];
        }
        return Arrays.copyOf(arr, arr.length + n);
    }

    /**
     * Builds the character description used in error messages. Control characters get their own
     * form; codes above 255 also show lowercase hex, e.g. 8364 gives "(code 8364 / 0x20ac)".
     */
    public static final String describeChar(int cp) {
        char c = (char) cp;
        if (Character.isISOControl(c)) {
            return ChartStyler.wrapNumber(cp, "(CTRL-CHAR, code ", ")");
        }
        if (cp > 255) {
            return "'" + c + "' (code " + cp + " / 0x" + Integer.toHexString(cp) + ")";
        }
        return "'" + c + "' (code " + cp + ")";
    }

    public final void reportUnexpectedChar(int ch, String comment) {
        // A negative character means input ran out, so this becomes an end-of-input error instead.
        // reportUnexpectedEnd always throws, so the following throw is never reached.
        if (ch < 0) {
            reportUnexpectedEnd(" in " + this.currentToken, this.currentToken);
            throw null;
        }
        String msg = ChartStyler.concat(ChartStyler.concat("Unexpected character (", describeChar(ch), ")"), ": ", comment);
        throw sneakyThrow(new JsonParseError(this, msg));
    }

    public final void reportIllegalWhitespace(int ch) {
        String msg = "Illegal character (" + describeChar((char) ch) + "): only regular white space (\\r, \\n, \\t) is allowed between tokens";
        throw sneakyThrow(new JsonParseError(this, msg));
    }

    public final void reportUnquotedControlChar(int ch, String comment) {
        // Returns quietly only when ALLOW_UNQUOTED_CONTROL_CHARS is on and the code is 32 or
        // below. For example, a raw tab (9) passes with the feature and fails without it.
        if (ParserFeature.ALLOW_UNQUOTED_CONTROL_CHARS.enabledIn(this.features) && ch <= 32) {
            return;
        }
        String msg = "Illegal unquoted character (" + describeChar((char) ch) + "): has to be escaped using backslash to be included in " + comment;
        throw sneakyThrow(new JsonParseError(this, msg));
    }

    /**
     * Derives intValue from the first cached form found, checking long, then BigInteger, then
     * double, then BigDecimal. A value outside int range is reported instead of stored.
     */
    public final void convertNumberToInt() {
        int current = this.numberFlags;
        if ((current & 2) != 0) {
            int result = (int) this.longValue;
            // A narrowing cast that changes the value means overflow, e.g. 3000000000 casts to
            // -1294967296, which differs, so the value is rejected.
            if (result != this.longValue) {
                ChannelWrapper.reportValueError("Numeric value (", getText(), ") out of range of int", this);
                return;
            }
            this.intValue = result;
        } else if ((current & 4) != 0) {
            if (JsonParserBase.MIN_INT_BIG.compareTo(this.bigIntValue) > 0 || JsonParserBase.MAX_INT_BIG.compareTo(this.bigIntValue) < 0) {
                reportIntOutOfRange();
                throw null;
            }
            this.intValue = this.bigIntValue.intValue();
        } else if ((current & 8) != 0) {
            double d = this.doubleValue;
            if (d < -2.147483648E9d || d > 2.147483647E9d) {
                reportIntOutOfRange();
                throw null;
            }
            // After the range check, the cast truncates toward zero, e.g. 12.9 gives 12 and -2.5
            // gives -2.
            this.intValue = (int) d;
        } else {
            if ((current & 16) == 0) {
                // No form cached at all is an internal state error.
                InternalFailure.raise();
                throw null;
            }
            if (JsonParserBase.MIN_INT_DECIMAL.compareTo(this.bigDecimalValue) > 0 || JsonParserBase.MAX_INT_DECIMAL.compareTo(this.bigDecimalValue) < 0) {
                reportIntOutOfRange();
                throw null;
            }
            this.intValue = this.bigDecimalValue.intValue();
        }
        // Adds the int bit while keeping the other cached forms valid.
        this.numberFlags |= 1;
    }

    public final double convertToDouble() {
        int current = this.numberFlags;
        if ((current & 8) == 0) {
            // Flags of 0 mean nothing has been parsed yet, so the text is parsed first with 8 as
            // the preferred type.
            if (current == 0) {
                parseNumericValue(8);
                current = this.numberFlags;
            }
            if ((current & 8) == 0) {
                // Converts from the most precise form available: BigDecimal, then BigInteger, then
                // long, then int. For example, flags 2 with longValue 5 give 5.0 and flags 10.
                if ((current & 16) != 0) {
                    this.doubleValue = this.bigDecimalValue.doubleValue();
                } else if ((current & 4) != 0) {
                    this.doubleValue = this.bigIntValue.doubleValue();
                } else if ((current & 2) != 0) {
                    this.doubleValue = this.longValue;
                } else if ((current & 1) != 0) {
                    this.doubleValue = this.intValue;
                } else {
                    InternalFailure.raise();
                    throw null;
                }
                // Caches the double so later calls return it without converting again.
                this.numberFlags |= 8;
            }
        }
        return this.doubleValue;
    }

    public final int convertToInt() {
        int current = this.numberFlags;
        if ((current & 1) == 0) {
            if (current == 0) {
                // Any number of up to nine digits fits in an int, since 999,999,999 is below
                // 2,147,483,647. Such numbers are read straight from the text buffer.
                if (this.currentToken == JsonTokenKind.VALUE_NUMBER_INT && this.numDigits <= 9) {
                    this.intValue = this.textBuffer.contentsAsInt(this.negative);
                    this.numberFlags = 1;
                    return this.intValue;
                }
                parseNumericValue(1);
                // Parsing may store a long, BigInteger or double instead, which then needs
                // narrowing with a range check.
                if ((this.numberFlags & 1) == 0) {
                    convertNumberToInt();
                }
                return this.intValue;
            }
            if ((current & 1) == 0) {
                convertNumberToInt();
            }
        }
        return this.intValue;
    }

    public final void reportIntOutOfRange() {
        String msg = String.format("Numeric value (%s) out of range of int (%d - %s)", getText(), Integer.MIN_VALUE, Integer.MAX_VALUE);
        throw sneakyThrow(new JsonParseError(this, msg));
    }

    public final void reportLongOutOfRange() {
        String msg = String.format("Numeric value (%s) out of range of long (%d - %s)", getText(), Long.MIN_VALUE, Long.MAX_VALUE);
        throw sneakyThrow(new JsonParseError(this, msg));
    }

    public final JsonTokenKind setNumberFromDouble(double value, String str) {
        // Replaces the buffered text with str alone, so getText reports that string for this
        // token.
        this.textBuffer.inputBuffer = null;
        this.textBuffer.inputStart = -1;
        this.textBuffer.inputLength = 0;
        this.textBuffer.resultString = str;
        this.textBuffer.resultArray = null;
        if (this.textBuffer.segmentsUsed) {
            this.textBuffer.clearSegments();
        }
        this.textBuffer.currentSegmentSize = 0;
        this.doubleValue = value;
        // Sets the flags to exactly 8, discarding any forms cached for an earlier token.
        this.numberFlags = 8;
        return JsonTokenKind.VALUE_NUMBER_FLOAT;
    }

    public final void reportUnexpectedNumericChar(int ch, String comment) {
        String msg = ChartStyler.concat(ChartStyler.concat("Unexpected character (", describeChar(ch), ") in numeric value"), ": ", comment);
        throw sneakyThrow(new JsonParseError(this, msg));
    }

    public final JsonTokenKind setNumberFromInt(int i, boolean z) {
        this.negative = z;
        this.numDigits = i;
        // Clears the cached forms so the next numeric accessor parses this token's text lazily,
        // using the digit count i and sign z stored here.
        this.numberFlags = 0;
        return JsonTokenKind.VALUE_NUMBER_INT;
    }

    @Override
    public final void close() {
        // The closed flag makes close run only once. maxSize keeps the largest size seen.
        if (!this.closed) {
            this.maxSize = Math.max(this.maxSize, this.size);
            this.closed = true;
            try {
                doClose();
            } finally {
                releaseBuffers();
            }
        }
    }

    public abstract void doClose();

    /**
     * Without a recycler, the text buffer is only reset. With one, the current segment is also
     * detached and stored in charBuffers[2]. A recycler with no current segment leaves everything
     * untouched.
     */
    public void releaseBuffers() {
        BufferPool recycler = this.textBuffer.bufferRecycler;
        if (recycler == null) {
            this.textBuffer.inputStart = -1;
            this.textBuffer.currentSegmentSize = 0;
            this.textBuffer.inputLength = 0;
            this.textBuffer.inputBuffer = null;
            this.textBuffer.resultString = null;
            this.textBuffer.resultArray = null;
            if (this.textBuffer.segmentsUsed) {
                this.textBuffer.clearSegments();
            }
        } else if (this.textBuffer.currentSegment != null) {
            this.textBuffer.inputStart = -1;
            this.textBuffer.currentSegmentSize = 0;
            this.textBuffer.inputLength = 0;
            this.textBuffer.inputBuffer = null;
            this.textBuffer.resultString = null;
            this.textBuffer.resultArray = null;
            if (this.textBuffer.segmentsUsed) {
                this.textBuffer.clearSegments();
            }
            char[] curr = this.textBuffer.currentSegment;
            this.textBuffer.currentSegment = null;
            recycler.charBuffers[2] = curr;
        }
    }

    /**
     * Error locations carry the input reference only when INCLUDE_SOURCE_IN_LOCATION is enabled.
     */
    public final Object getSourceRef() {
        if (ParserFeature.INCLUDE_SOURCE_IN_LOCATION.enabledIn(this.features)) {
            return this.ioContext.reference;
        }
        return null;
    }

    public final void verifyNoOpenContainers() {
        // At end of input the innermost frame must be the root. Otherwise the error names the open
        // Array or Object and the line and column where it started.
        if (!this.parsingContext.inRoot()) {
            String type = this.parsingContext.inArray() ? "Array" : "Object";
            JsonFrame ctxt = this.parsingContext;
            reportUnexpectedEnd(String.format(": expected close marker for %s (start marker at %s)", type, new SourceLocation(getSourceRef(), -1L, ctxt.line, ctxt.column)), null);
            throw null;
        }
    }

    public final void checkEscapeChar(char eschar) {
        // Any escaped character is accepted when ALLOW_BACKSLASH_ESCAPING_ANY_CHARACTER is on.
        // Otherwise only \' is accepted, and only with ALLOW_SINGLE_QUOTES. For example, "\q" is
        // rejected by default.
        if (!ParserFeature.ALLOW_BACKSLASH_ESCAPING_ANY_CHARACTER.enabledIn(this.features)) {
            if (eschar != '\'' || !ParserFeature.ALLOW_SINGLE_QUOTES.enabledIn(this.features)) {
                String msg = "Unrecognized character escape ".concat(describeChar(eschar));
                throw sneakyThrow(new JsonParseError(this, msg));
            }
        }
    }

    public final void parseNumericValue(int expType) {
        int len;
        String str;
        int i;
        int cmp;

        // Integer tokens are sized by digit count: up to 9 digits become int, 10–18 become long
        // (or int if the value fits), and longer ones become long or BigInteger after a
        // digit-by-digit comparison.
        if (this.currentToken == JsonTokenKind.VALUE_NUMBER_INT) {
            if (this.numDigits <= 9) {
                this.intValue = this.textBuffer.contentsAsInt(this.negative);
                this.numberFlags = 1;
                return;
            }

            if (this.numDigits <= 18) {
                long l;
                // The text is either still a slice of the input buffer or was copied into the
                // current segment. For a negative number, parsing starts one character later and
                // covers one fewer, which skips the '-', and the result is then negated.
                if (this.textBuffer.inputStart >= 0 && this.textBuffer.inputBuffer != null) {
                    if (this.negative) {
                        l = -NumberParsing.parseLong(this.textBuffer.inputBuffer, this.textBuffer.inputStart + 1, this.textBuffer.inputLength - 1);
                    } else {
                        l = NumberParsing.parseLong(this.textBuffer.inputBuffer, this.textBuffer.inputStart, this.textBuffer.inputLength);
                    }
                } else {
                    char[] segment = this.textBuffer.currentSegment;
                    int segmentSize = this.textBuffer.currentSegmentSize;
                    if (this.negative) {
                        l = -NumberParsing.parseLong(segment, 1, segmentSize - 1);
                    } else {
                        l = NumberParsing.parseLong(segment, 0, segmentSize);
                    }
                }

                // Ten-digit values are narrowed when they fit, e.g. 2147483647 and -2147483648
                // become int, while 2147483648 stays long.
                if (this.numDigits == 10) {
                    if (this.negative) {
                        if (l >= -2147483648L) {
                            this.intValue = (int) l;
                            this.numberFlags = 1;
                            return;
                        }
                    } else {
                        if (l <= 2147483647L) {
                            this.intValue = (int) l;
                            this.numberFlags = 1;
                            return;
                        }
                    }
                }

                // Up to 18 digits always fit in a long, since 999,999,999,999,999,999 is below
                // Long.MAX_VALUE.
                this.longValue = l;
                this.numberFlags = 2;
                return;
            }

            String numStr = this.textBuffer.contentsAsString();

            try {
                len = this.numDigits;
                char[] buf = this.textBuffer.getTextBuffer();
                int offset = this.textBuffer.inputStart;
                // A negative inputStart means the text lives in the segment, which starts at index
                // 0. The offset then moves past '-' for negatives.
                if (offset < 0) {
                    offset = 0;
                }

                if (this.negative) {
                    offset++;
                }

                str = this.negative ? NumberParsing.MIN_LONG_DIGITS : NumberParsing.MAX_LONG_DIGITS;
                i = str.length();

                // Fewer digits than the reference digit string for the long bound always fits in a
                // long.
                if (len < i) {
                    this.longValue = Long.parseLong(numStr);
                    this.numberFlags = 2;
                    return;
                }

                // Equal length means the digits are compared with the bound's digits from the
                // left. Full equality, or a first differing digit that is lower, still fits in a
                // long.
                if (len <= i) {
                    int j = 0;
                    while (true) {
                        if (j >= i) {
                            this.longValue = Long.parseLong(numStr);
                            this.numberFlags = 2;
                            return;
                        }
                        int charVal = buf[offset + j];
                        int strVal = str.charAt(j);

                        if (charVal != strVal) {
                            cmp = charVal - strVal;
                            break;
                        }
                        j++;
                    }

                    if (cmp < 0) {
                        this.longValue = Long.parseLong(numStr);
                        this.numberFlags = 2;
                        return;
                    }
                }

                // More digits than the bound, or a first differing digit that is higher, needs
                // BigInteger.
                this.bigIntValue = new BigInteger(numStr);
                this.numberFlags = 4;
                return;
            } catch (NumberFormatException e) {
                String msg = ChartStyler.concat("Malformed numeric value '", numStr, "'");
                throw sneakyThrow(new JsonParseError(this, msg, e));
            }
        }

        if (this.currentToken == JsonTokenKind.VALUE_NUMBER_FLOAT) {
            try {
                // When BigDecimal is requested, the text goes straight to BigDecimal, with no
                // round trip through double.
                if (expType == 16) {
                    this.bigDecimalValue = this.textBuffer.contentsAsDecimal();
                    this.numberFlags = 16;
                    return;
                }

                String numStr = this.textBuffer.contentsAsString();
                // This one literal skips Double.parseDouble and is set to Double.MIN_NORMAL, the
                // double it rounds to.
                if ("2.2250738585072012e-308".equals(numStr)) {
                    this.doubleValue = Double.MIN_NORMAL;
                } else {
                    this.doubleValue = Double.parseDouble(numStr);
                }
                this.numberFlags = 8;
                return;
            } catch (NumberFormatException e) {
                String msg = "Malformed numeric value '" + this.textBuffer.contentsAsString() + "'";
                throw sneakyThrow(new JsonParseError(this, msg, e));
            }
        }

        // Only numeric tokens reach the branches above. Any other token is reported as a misuse of
        // the numeric accessors.
        ChannelWrapper.reportValueError("Current token (", this.currentToken, ") not numeric, can not use numeric value accessors", this);
    }

    public final void reportUnexpectedEndOfValue(JsonTokenKind token) {
        String msg;
        // The message suffix names what was being read: a String, a Number (int or float token) or
        // a generic value.
        if (token == JsonTokenKind.VALUE_STRING) {
            msg = " in a String value";
        } else if (token == JsonTokenKind.VALUE_NUMBER_INT || token == JsonTokenKind.VALUE_NUMBER_FLOAT) {
            msg = " in a Number value";
        } else {
            msg = " in a value";
        }
        reportUnexpectedEnd(msg, token);
        throw null;
    }

    public final void reportUnexpectedEnd(String comment, JsonTokenKind nextToken) {
        String msg = "Unexpected end-of-input".concat(comment);
        throw sneakyThrow(new JsonEndOfInputError(this, nextToken, msg));
    }

    public final void reportMismatchedClose(char expected, int actual) {
        JsonFrame ctxt = this.parsingContext;
        // For example, a '}' that arrives where ']' is expected reports both characters plus the
        // open container's type and start location.
        String msg = String.format("Unexpected close marker '%s': expected '%c' (for %s starting at %s)", (char) actual, expected, ctxt.describeType(), new SourceLocation(getSourceRef(), -1L, ctxt.line, ctxt.column));
        throw sneakyThrow(new JsonParseError(this, msg));
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure removes the cast, so any Throwable, checked or not, passes through
        // unchanged. The RuntimeException return type lets callers write throw sneakyThrow(...) so
        // the compiler sees that the statement ends there.
        throw (T) thrown;
    }
}
