/*
 * Adapts a Netty HttpRequest and its ChannelHandlerContext to ConnectionPoint, answering host,
 * port, scheme, method, URI and version queries. Host and port come from the Host header or from
 * the channel's socket addresses, each with a fixed fallback when neither gives a value. The
 * scheme is read through schemeLazy, built from IndexedLambda code 26 bound to this instance.
 * Method, URI and version come straight from the request line.
 */
package unnamed;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.HttpRequest;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

public final class NettyHttpRequest implements ConnectionPoint {

    public final HttpRequest request;
    public final ChannelHandlerContext context;
    public final LazyValue schemeLazy;

    public NettyHttpRequest(HttpRequest httpRequest, ChannelHandlerContext channelHandlerContext) {
        this.schemeLazy = LazyValues.createDefault(new IndexedLambda(this, 26));
        // Both arguments are required; a null one fails fast with a NullPointerException that
        // names the parameter.
        if (httpRequest == null) {
            throw new NullPointerException("request");
        }

        if (channelHandlerContext == null) {
            throw new NullPointerException("context");
        }

        this.request = httpRequest;
        this.context = channelHandlerContext;
    }

    @Override
    public int getLocalPort() {
        SocketAddress localAddress = this.context.channel().localAddress();
        // An address that is not an InetSocketAddress, such as a domain socket address, counts as
        // no address, so the port falls back to 80.
        if (!(localAddress instanceof InetSocketAddress)) {
            localAddress = null;
        }

        InetSocketAddress inetSocketAddress = (InetSocketAddress) localAddress;
        if (inetSocketAddress != null) {
            return inetSocketAddress.getPort();
        }

        return 80;
    }

    @Override
    public String getRemoteHost() {
        SocketAddress remoteAddress = this.context.channel().remoteAddress();
        // getHostString returns the literal or stored host without a reverse DNS lookup; "unknown"
        // covers a non-inet address or a missing host string.
        if (!(remoteAddress instanceof InetSocketAddress)) {
            remoteAddress = null;
        }

        InetSocketAddress inetSocketAddress = (InetSocketAddress) remoteAddress;
        if (inetSocketAddress != null) {
            String string = inetSocketAddress.getHostString();
            if (string != null) {
                return string;
            }
        }

        return "unknown";
    }

    @Override
    public String getScheme() {
        return (String) this.schemeLazy.getValue();
    }

    @Override
    public String getHost() {
        String string;

        // The Host header wins over the socket address, and it is cut at the first colon, so
        // "host:8080" yields "host".
        String string2 = this.request.headers().get("Host");
        if (string2 != null) {
            string = TextUtils2.substringBefore(string2, ":");
        } else {
            SocketAddress socketAddress = this.context.channel().localAddress();
            InetSocketAddress inetSocketAddress = null;
            if (socketAddress instanceof InetSocketAddress) {
                inetSocketAddress = (InetSocketAddress) socketAddress;
            }

            // Without the header, the local address's host string is used, and "localhost" covers
            // the case where that is also missing.
            string = inetSocketAddress != null ? inetSocketAddress.getHostString() : null;
        }

        if (string == null) {
            return "localhost";
        }

        return string;
    }

    @Override
    public RequestMethod getMethod() {
        RequestMethod.Companion factory = RequestMethod.Companion;
        String method = this.request.method().name();
        // The getClass() calls on method, uri and text act as null checks, throwing
        // NullPointerException before a null value can be parsed or returned.
        method.getClass();
        return factory.parse(method);
    }

    @Override
    public String getUri() {
        String uri = this.request.uri();
        uri.getClass();
        return uri;
    }

    @Override
    public String getVersion() {
        String text = this.request.protocolVersion().text();
        text.getClass();
        return text;
    }
}
