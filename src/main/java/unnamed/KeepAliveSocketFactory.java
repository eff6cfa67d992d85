/*
 * Socket factory for an FTP transfer that opens data connections with options preset before
 * connecting. Both methods use the inherited readTimeout and connectTimeout, which hold seconds
 * and are multiplied by 1000. Both also use the inherited maxRetries, passed as the SO_LINGER
 * time. If connect fails, the socket is closed before the IOException is rethrown.
 */
package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class KeepAliveSocketFactory extends FtpTransfer {

  @Override
  public final Socket openPassiveSocket(int port, String host) throws IOException {
    try {
      dataSocket = new Socket();
      dataSocket.setKeepAlive(true);
      dataSocket.setSoTimeout(readTimeout * 1000);
      dataSocket.setSoLinger(true, maxRetries);
      dataSocket.connect(new InetSocketAddress(host, port), connectTimeout * 1000);
      return dataSocket;
    } catch (IOException e) {
      dataSocket.close();
      throw e;
    } finally {
      dataSocket = null;
    }
  }

  @Override
  public final Socket openDataSocket(int port, String host) throws IOException {
    // Unlike the passive path, this socket stays local and gets 524288-byte (512 KiB) send and
    // receive buffers, set before connect so they apply from the start of the connection.
    Socket tmp = new Socket();
    tmp.setSoTimeout(readTimeout * 1000);
    tmp.setSoLinger(true, maxRetries);
    tmp.setReceiveBufferSize(524288);
    tmp.setSendBufferSize(524288);
    try {
      tmp.connect(new InetSocketAddress(host, port), connectTimeout * 1000);
    } catch (IOException e) {
      tmp.close();
      throw e;
    }
    return tmp;
  }
}
