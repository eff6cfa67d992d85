/*
 * Wraps one HTTP/2 request from a Netty channel as a multipart-capable request. The constructor
 * takes the URI from the :path pseudo-header, starts a coroutine that runs BodyBlock into
 * bodyChannel, and records the local socket address in requestInfo. getParameters returns a lazily
 * computed value, and createDecoder re-expresses the headers as an HTTP/1.1 POST so Netty's
 * multipart decoder can read the body.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.internal.DefaultConstructorMarker;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.DefaultHttpHeaders;
import io.netty.handler.codec.http.DefaultHttpRequest;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.multipart.HttpPostMultipartRequestDecoder;
import io.netty.handler.codec.http2.Http2Headers;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Map;

public final class Http2ServerRequest extends AbstractMultipartRequest {
    public static final PropertyDelegate[] propertyDelegates;
    public final BodyChannel bodyChannel;
    public final Http2Headers headers;
    public final RequestInfo requestInfo;
    public final CallContext callContext;
    public final LazyValue lazyCookies;

    static {
        ReflectionFactory factory = ReflectionHolder.factory;
        ClassReference owner = factory.classOf(Http2ServerRequest.class);
        propertyDelegates = new PropertyDelegate[]{factory.property(new PropertyReference(owner, "headers", "getHeaders()Lio/ktor/http/Headers;"))};
    }

    public Http2ServerRequest(final RequestResponseModel call, final CoroutineContext context, final ChannelHandlerContext ctx, final Http2Headers headers, final CallContext callContext, final int mask, final DefaultConstructorMarker marker) {
        // When bit 0x10 of mask is set, the passed callContext is replaced by
        // CallContextFactory.createDefault(): mask 0x10 uses the default, mask 0 keeps the
        // argument.
        this(call, context, ctx, headers, (mask & 0x10) != 0 ? CallContextFactory.createDefault() : callContext);
    }

    public Http2ServerRequest(final RequestResponseModel call, final CoroutineContext context, final ChannelHandlerContext ctx, final Http2Headers headers, final CallContext callContext) {
        // A request without a :path header gets the URI "/".
        super(call, context, ctx, callContext, (headers.get(":path") != null) ? headers.get(":path").toString() : "/", true);
        this.headers = headers;
        this.callContext = callContext;
        // CookieLoader runs on the first getParameters call, not during construction.
        this.lazyCookies = LazyFactory.create(new CookieLoader(this, 27));
        BodyBlock block = new BodyBlock(this, null, 5);
        CoroutineContext childContext = ContextUtils.createContext(this, DispatchersHolder.dispatcher);
        // The body coroutine runs in a child context on DispatchersHolder.dispatcher and writes
        // into a channel created with Integer.MAX_VALUE as its first argument.
        BodyChannel channel = new BodyChannel(childContext, ChannelFactory.create(Integer.MAX_VALUE, 6, null), true);
        channel.start(StartMode.DEFAULT, channel, block);
        this.bodyChannel = channel;
        SocketAddress localAddress = ctx.channel().localAddress();
        // A local address that is not an InetSocketAddress is stored as null.
        this.requestInfo = new RequestInfo(headers, (localAddress instanceof InetSocketAddress)
                ? (InetSocketAddress) localAddress : null);
    }

    @Override
    public final Parameters getParameters() {
        PropertyDelegate property = propertyDelegates[0];
        return (Parameters) this.lazyCookies.getValue();
    }

    @Override
    public final ConnectionInfo getConnectionInfo() {
        return this.requestInfo;
    }

    @Override
    public final HttpPostMultipartRequestDecoder createDecoder() {
        // Headers are copied unfiltered, pseudo-headers included, into a DefaultHttpHeaders built
        // with validation off; method and version are fixed to POST and HTTP/1.1 whatever the real
        // request used.
        DefaultHttpHeaders headers = new DefaultHttpHeaders(false);

        // Copy all headers from this.headers to headers
        for (Map.Entry<CharSequence, CharSequence> entry : this.headers) {
            headers.add(entry.getKey(), entry.getValue());
        }

        DefaultHttpRequest encodedRequest = new DefaultHttpRequest(HttpVersion.HTTP_1_1, HttpMethod.POST, this.uri, headers);
        return new HttpPostMultipartRequestDecoder(encodedRequest);
    }

}
