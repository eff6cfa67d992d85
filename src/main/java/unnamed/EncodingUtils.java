/*
 * Encodes character sequences into byte arrays and turns coder failures into unchecked throws.
 * Checked CharacterCodingException and any other failure are rethrown unchanged through the
 * generic sneakyThrow trick, so callers need no throws clause. The class also exposes a shared
 * zero-length byte buffer.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.MalformedInputException;
import java.util.Objects;

public abstract class EncodingUtils {

    public static final byte[] encodeToBytes(CharsetEncoder encoder, CharSequence chars, int endIndex) {

        // Strings skip the encoder and use String.getBytes with the encoder's charset, which
        // replaces unmappable input instead of throwing. The encoder's own error settings do not
        // apply on this path.
        if (chars instanceof String) {
            if (endIndex == ((String) chars).length()) {
                byte[] bytes = ((String) chars).getBytes(encoder.charset());

                // getClass() on the result throws NullPointerException if the result is null, so
                // it works as a null check.
                bytes.getClass();
                return bytes;
            } else {
                byte[] bytes = ((String) chars).substring(0, endIndex).getBytes(encoder.charset());
                bytes.getClass();
                return bytes;
            }
        }

        ByteBuffer byteBuffer;
        try {
            byteBuffer = encoder.encode(CharBuffer.wrap(chars, 0, endIndex));
        } catch (CharacterCodingException ex) {
            throw sneakyThrow(ex);
        }
        byte[] ar = null;
        // The backing array is returned directly only when it starts at offset zero and holds
        // exactly the encoded bytes. The encoder may allocate a larger array than it fills, so
        // otherwise the remaining bytes are copied out.
        if (byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0) {
            ar = byteBuffer.array();

            if (ar != null &&  ar.length != byteBuffer.remaining())
                ar = null;
        }

        if (ar != null) {
            return ar;
        } else {
            ar = new byte[byteBuffer.remaining()];
            byteBuffer.get(ar);
            return ar;
        }
    }

    /**
     * CoderResult.throwException raises an exception matching the result kind. A malformed-input
     * result is rethrown as MalformedInputWithMessage, with "Failed to decode bytes" used when the
     * original has no message.
     */
    public static final void throwOnMalformed(CoderResult result) {
        try {
            try {
                result.throwException();
            } catch (MalformedInputException ex) {
                throw new MalformedInputWithMessage(ex.getMessage() != null ? ex.getMessage() : "Failed to decode bytes");
            }
        } catch (Throwable thrown) {
            // The outer catch also catches the wrapper thrown just above and rethrows it through
            // sneakyThrow unchanged.
            throw sneakyThrow(thrown);
        }

    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final ByteBuffer EMPTY_BUFFER;

    static {
        CharBuffer emptyChars = CharBuffer.allocate(0);
        Objects.requireNonNull(emptyChars);

        ByteBuffer emptyBytes = ByteBuffer.allocate(0);
        Objects.requireNonNull(emptyBytes);
        EMPTY_BUFFER = emptyBytes;
    }

}
