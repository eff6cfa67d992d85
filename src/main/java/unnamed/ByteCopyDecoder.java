/*
 * Netty decoder that passes each inbound chunk downstream as a copy and marks the whole input as
 * read.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

public final class ByteCopyDecoder extends ByteToMessageDecoder {
    @Override // io.netty.handler.codec.ByteToMessageDecoder
    public final void decode(ChannelHandlerContext channelHandlerContext, ByteBuf byteBuf, List list) {
        channelHandlerContext.getClass();
        byteBuf.getClass();
        list.getClass();
        ByteBuf copy = byteBuf.copy();
        copy.getClass();
        list.add(copy);
        // Moving readerIndex to writerIndex consumes the input, so the base decoder sees no bytes
        // left to decode again.
        byteBuf.readerIndex(byteBuf.writerIndex());
    }
}
