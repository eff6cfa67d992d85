/*
 * Abstract base for FTP data transfers: subclasses open the data sockets, while this class holds
 * the current socket and fixed timeout and retry settings of 10.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

public abstract class FtpTransfer {
    public Socket dataSocket;
    public final int connectTimeout;
    public final int readTimeout;
    public final int maxRetries;
    public final boolean useSuggestedAddress;

    public abstract Socket openDataSocket(int port, String host) throws IOException;

    public abstract Socket openPassiveSocket(int port, String host) throws IOException;

    public FtpTransfer() {
        boolean suggested = true;
        this.connectTimeout = 10;
        this.readTimeout = 10;
        this.maxRetries = 10;
        String usingSuggestedAddress = System.getProperty("ftp4j.passiveDataTransfer.useSuggestedAddress");
        // useSuggestedAddress is true only when the system property is "true" or "yes" in any
        // case, or exactly "1"; an unset property and every other value, "false", "no" and "0"
        // included, give false.
        if (!"true".equalsIgnoreCase(usingSuggestedAddress) && !"yes".equalsIgnoreCase(usingSuggestedAddress) && !"1".equals(usingSuggestedAddress)) {
            suggested = ("false".equalsIgnoreCase(usingSuggestedAddress) || "no".equalsIgnoreCase(usingSuggestedAddress) || "0".equals(usingSuggestedAddress)) ? false : false;
        }
        this.useSuggestedAddress = suggested;
    }
}
