package unnamed;

/** A file that the band would not take: its check failed. */
public final class FirmwareInvalidException extends Exception {
    public FirmwareInvalidException(String message) {
        super(message);
    }
}
