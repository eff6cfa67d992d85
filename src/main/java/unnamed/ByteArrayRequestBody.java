package unnamed;

public final class ByteArrayRequestBody extends RequestBody {
    public final MediaType2 mediaType;
    public final int length;
    public final byte[] content;

    /**
     * contentLength reports the given length, not content.length. writeTo passes that same length
     * to the sink.
     */
    public ByteArrayRequestBody(MediaType2 mediaType2, int i, byte[] bArr) {
        this.mediaType = mediaType2;
        this.length = i;
        this.content = bArr;
    }

    @Override
    public final long contentLength() {
        return (long) this.length;
    }

    @Override
    public final MediaType2 contentType() {
        return this.mediaType;
    }

    @Override
    public final void writeTo(BufferedSink bufferedSink) {
        bufferedSink.write(this.length, this.content);
    }
}
