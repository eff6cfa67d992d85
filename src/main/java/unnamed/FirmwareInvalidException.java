package unnamed;

/** A file that the band would not take: its check failed (an invalid file, as the screens' answers tell it). */
public final class FirmwareInvalidException extends InvalidFileException {
    public FirmwareInvalidException(String message) {
        super(message);
    }
}
