package unnamed;

/**
 * One entry of a remote FTP directory listing: its name, its type (0 for a plain file) and its
 * size in bytes.
 */
public class FtpFile {
    public String name;
    public int type;
    public long size;
}
