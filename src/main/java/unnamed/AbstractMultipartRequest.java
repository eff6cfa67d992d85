/*
 * Wraps an HTTP request that arrives on a Netty channel and keeps what a multipart request needs:
 * the session object, channel context, body loader, URI, chunked flag, a body parser and a lazily
 * built decoder. Subclasses supply the Netty multipart decoder through createDecoder. The decoder
 * field is a lazy value built from a DecoderInitializer that receives this request. releaseDecoder
 * tears that holder down and guards against a second teardown.
 */
package unnamed;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.multipart.HttpPostMultipartRequestDecoder;

import java.util.ArrayList;

public abstract class AbstractMultipartRequest extends BaseRequest implements vz0 {
    public final kz0 session;
    public final ChannelHandlerContext channelContext;
    public final BodyLoader bodyLoader;
    public final String uri;
    public final boolean chunked;
    public final BodyParser bodyParser;
    public final LazyValue decoder;

    public AbstractMultipartRequest(RequestResponseModel httpRequest, kz0 coroutineContext, ChannelHandlerContext channelContext, BodyLoader bodyLoader, String uri, boolean chunked) {
        super(httpRequest);

        this.session = coroutineContext;
        this.channelContext = channelContext;
        this.bodyLoader = bodyLoader;
        this.uri = uri;
        this.chunked = chunked;

        this.bodyParser = new BodyParser(this);

        new RequestCookieMap(this);

        // Creation is deferred. releaseDecoder checks isInitialized first, so a decoder that was
        // never requested is not built just to be destroyed.
        this.decoder = StrategyFactory.createDefault(new DecoderInitializer(this, 25));
    }

    @Override
    public final kz0 y() {
        return this.session;
    }

    @Override
    public final BodyLoader getBodyLoader() {
        return this.bodyLoader;
    }

    public abstract HttpPostMultipartRequestDecoder createDecoder();

    public final void releaseDecoder() {
        // Only touch the decoder if it was ever created
        if (this.decoder.isInitialized()) {
            // The lazy value yields a holder with the decoder, the released flag and the list of
            // collected items.
            DecoderHolder holder = (DecoderHolder) this.decoder.getValue();
            
            if (!holder.released) {
                // The flag is set before destroy runs, so a later call skips cleanup even if
                // destroy or an item release throws part way.
                holder.released = true;
                holder.decoder.destroy();

                // Each collected item's handler is released only after the decoder itself is
                // destroyed.
                for (ItemEntry item : (ArrayList<ItemEntry>) holder.items) {
                    item.handler.release();
                }
            }
        }
    }
}
