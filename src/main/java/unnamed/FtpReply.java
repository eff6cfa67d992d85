package unnamed;

/** One reply of an FTP server: its three-digit code and its text lines. */
public final class FtpReply {

    public final int code;
    public final String[] lines;

    public FtpReply(int code, String[] lines) {
        this.code = code;
        this.lines = lines;
    }

    /** A 2xx code is a positive completion reply. */
    public final boolean isSuccess() {
        return code >= 200 && code < 300;
    }
}
