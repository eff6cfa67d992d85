/*
 * Wraps one Netty HTTP request in a paired request object and response object, and exposes them
 * through the several request and response views the superclass declares. The constructor passes
 * the exchange itself into both objects, so each can reach it. Every request getter returns the
 * same request object, and every response getter returns the same response object. The exchange is
 * registered as an attributed element only after both objects exist.
 */
package unnamed;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.HttpRequest;

import java.util.Objects;

public final class HttpExchangeContext extends NettyAppCall {
    public final NettyHttpResponse2 responseHandler;
    public final NettyHttpRequest2 requestHandler;

    public HttpExchangeContext(
            ServerApplication server,
            ChannelHandlerContext channelHandlerContext,
            HttpRequest request,
            UriResolver uriResolver,
            ExecutionContext codecConfig,
            ExecutionContext supportedMediaTypes
    ) {
        super(server, channelHandlerContext, request);
        // The request side receives the codec config and the URI resolver along with the channel
        // context and the raw request.
        this.requestHandler = new NettyHttpRequest2(this, codecConfig, channelHandlerContext, request, uriResolver);
        // The response side needs the request's protocol version, which must be non-null. It also
        // receives the supported media types.
        this.responseHandler = new NettyHttpResponse2(this, channelHandlerContext, codecConfig, supportedMediaTypes, Objects.requireNonNull(request.protocolVersion()));
        // Both fields are assigned before this call, so anything it reads from the exchange sees
        // complete request and response objects.
        AttributedElement.registerAttribute(this);
    }

    @Override
    public final AppResponse getResponse() {
        return this.responseHandler;
    }

    @Override
    public final NettyAppResponse getNettyResponse() {
        return this.responseHandler;
    }

    @Override
    public final NettyAppRequest getNettyRequest() {
        return this.requestHandler;
    }

    @Override
    public final PipelineRequest getPipelineRequest() {
        return this.requestHandler;
    }

    @Override
    public final PipelineResponse getPipelineResponse() {
        return this.responseHandler;
    }

    @Override
    public final AppRequest getRequest() {
        return this.requestHandler;
    }
}
