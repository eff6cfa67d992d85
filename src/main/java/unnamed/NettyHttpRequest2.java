/*
 * Adapts a Netty HttpRequest to the call base. The request URI and keep-alive flag go to the
 * superclass, and the body, header and multipart-decoder views are all built from the same
 * request. The headers and body are created once in the constructor and returned on every call,
 * while createDecoder returns a new HttpPostMultipartRequestDecoder each time.
 */
package unnamed;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.HttpRequest;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.multipart.HttpPostMultipartRequestDecoder;

public final class NettyHttpRequest2 extends NettyCallBase {
    public final NettyHttpRequest body;
    public final NettyHeaders headers;
    public final HttpRequest request;

    public NettyHttpRequest2(RequestResponseModel model, kz0 coroutineContext, ChannelHandlerContext channelHandlerContext, HttpRequest request, InputChannel channel) {
        super(model, coroutineContext, channelHandlerContext, channel, request.uri(), HttpUtil.isKeepAlive(request));
        this.request = request;
        this.body = new NettyHttpRequest(this.request, channelHandlerContext);
        this.headers = new NettyHeaders(this.request);
    }

    @Override
    public final HttpPostMultipartRequestDecoder createDecoder() {
        return new HttpPostMultipartRequestDecoder(this.request);
    }

    @Override
    public final HeaderSource getHeaders() {
        return this.headers;
    }

    @Override
    public final BodySource getBody() {
        return this.body;
    }
}
