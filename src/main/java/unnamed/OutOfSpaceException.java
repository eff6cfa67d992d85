package unnamed;

import java.io.IOException;

/**
 * Exception thrown when a {@code CodedOutputStream} ran out of space in
 * the underlying flat byte array.
 */
public final class OutOfSpaceException extends IOException {

    /**
     * Kept fixed so serialized instances stay compatible.
     */
    private static final long serialVersionUID = -6947486886997889499L;

    public OutOfSpaceException(final String errorMessage,
                               final IndexOutOfBoundsException e) {
        // errorMessage must not be null, because String.concat throws NullPointerException on
        // null.
        super("CodedOutputStream was writing to a flat byte array and ran "
                + "out of space.: ".concat(errorMessage), e);
    }

    public OutOfSpaceException(final IndexOutOfBoundsException e) {
        super("CodedOutputStream was writing to a flat byte array and ran out "
                + "of space.", e);
    }

}
