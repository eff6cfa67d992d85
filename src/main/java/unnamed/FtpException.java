package unnamed;

/**
 * An FTP server refused a command: carries the reply's code and its text.
 */
public final class FtpException extends Exception {
    public final int code;

    public FtpException(FtpReply reply) {
        super(reply.code + " " + String.join(" ", reply.lines));
        this.code = reply.code;
    }
}
