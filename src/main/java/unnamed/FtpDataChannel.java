package unnamed;

import java.io.IOException;
import java.net.Socket;

/**
 * The data connection that a PASV reply offered: openSocket connects to it once the transfer
 * command has been sent; after dispose it can not be opened any more.
 */
public final class FtpDataChannel {
    public final FtpTransfer connector;
    public final String host;
    public final int port;
    private boolean disposed;

    public FtpDataChannel(FtpTransfer connector, String host, int port) {
        this.connector = connector;
        this.host = host;
        this.port = port;
    }

    public Socket openSocket() throws FtpTransferException {
        if (disposed) {
            throw new IllegalStateException("Data channel disposed");
        }
        try {
            return connector.openDataSocket(port, host);
        } catch (IOException e) {
            throw new FtpTransferException("Cannot connect to the remote data port", e);
        }
    }

    public void dispose() {
        disposed = true;
    }
}
