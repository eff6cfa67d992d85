/*
 * Opens FTP data sockets through one given Network's socket factory instead of the default route.
 * Each method creates a socket, sets its options, and connects. On failure it closes the socket
 * and rethrows, so no half-open socket leaks.
 */
package unnamed;

import android.net.Network;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The FTP sockets of FtpClient opened through one network (the watch's Wi-Fi) instead of the
 * default route, with the same timeouts and buffers as KeepAliveSocketFactory.
 */
public class NetworkBinder extends FtpTransfer {

    public final Network network;

    public NetworkBinder(Network network) {
        this.network = network;
    }

    @Override
    public final Socket openPassiveSocket(int port, String host) throws IOException {
        // The inherited dataSocket field holds the socket only while it is being set up. The
        // finally block clears it on success and on failure, so the caller alone owns the returned
        // socket.
        try {
            dataSocket = this.network.getSocketFactory().createSocket();
            dataSocket.setKeepAlive(true);
            // readTimeout and connectTimeout are seconds, so a value of 30 becomes 30000 ms here.
            // The linger time, in seconds, comes from maxRetries.
            dataSocket.setSoTimeout(readTimeout * 1000);
            dataSocket.setSoLinger(true, maxRetries);
            dataSocket.connect(new InetSocketAddress(host, port), connectTimeout * 1000);
            return dataSocket;
        } catch (IOException e) {
            if (dataSocket != null) {
                try {
                    dataSocket.close();
                } catch (IOException ignored) {
                }
            }
            throw e;
        } finally {
            dataSocket = null;
        }
    }

    @Override
    public final Socket openDataSocket(int port, String host) throws IOException {
        Socket socket = this.network.getSocketFactory().createSocket();
        try {
            socket.setSoTimeout(readTimeout * 1000);
            socket.setSoLinger(true, maxRetries);
            // 524288-byte (512 KiB) buffers each way are set before connecting, so they already
            // apply when the connection opens.
            socket.setReceiveBufferSize(524288);
            socket.setSendBufferSize(524288);
            socket.connect(new InetSocketAddress(host, port), connectTimeout * 1000);
            return socket;
        } catch (IOException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
    }
}
