package unnamed;

/**
 * The data connection of an FTP transfer failed (it could not be opened, or reading or writing it
 * broke off).
 */
public final class FtpTransferException extends Exception {
    public FtpTransferException(String message, Throwable cause) {
        super(message, cause);
    }
}
