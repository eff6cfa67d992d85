/*
 * Stores HTTP responses on disk through an OkHttp DiskLruCache whose entries are keyed by the MD5
 * hex of the request URL and hold two values each. CacheEntry turns a response's metadata into a
 * line-based text record and parses it back. Companion supplies the key, integer-line and Vary
 * parsing that CacheEntry and remove share. CacheResponseBody serves a stored body from a
 * snapshot, and CacheEditor opens the body sink of one edit and can abort that edit. remove
 * deletes one URL's entry under the DiskLruCache lock, while flush and close pass straight through
 * to it.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.Flushable;
import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.io.CloseableKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import okhttp3.CipherSuite;
import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;
import okhttp3.internal.Util;
import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.http.StatusLine;
import okhttp3.internal.io.FileSystem;
import okhttp3.internal.platform.Platform;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;
import okio.Sink;
import okio.Source;

public final class DiskCache implements Closeable, Flushable {
    public static final Companion Companion = new Companion(null);

    /**
     * Uses the real file system; all other setup is in the three-argument constructor.
     */
    public DiskCache(File directory, long maxSize) {
        this(directory, maxSize, FileSystem.SYSTEM);
    }

    /**
     * Owns all stored entries; remove locks on this object, while CacheEditor.abort locks on the
     * enclosing DiskCache instead.
     */
    public final DiskLruCache cache;

    // Each entry holds two values: metadata (index 0) and response body (index 1).
    public DiskCache(File directory, long maxSize, FileSystem fileSystem) {
        // The getClass calls serve only to throw NullPointerException when directory or fileSystem
        // is null; the same idiom recurs throughout the file.
        directory.getClass();
        fileSystem.getClass();
        // 201105 is recorded as the journal's app version, and the value count of 2 must match the
        // indices 0 and 1 that writeTo, CacheEditor and CacheResponseBody open.
        this.cache = new DiskLruCache(fileSystem, directory, 201105, 2, maxSize, TaskRunner.INSTANCE);
    }

    public final synchronized void markUsed() {
    }

    @Override
    public final void flush() throws IOException {
        cache.flush();
    }

    @Override
    public final void close() throws IOException {
        cache.close();
    }

    /**
     * Only the URL feeds the key, so the entry is found whatever the request's method or headers
     * were.
     */
    public final void remove(Request request) throws IOException {
        DiskLruCache diskLruCache = this.cache;
        Companion companion = DiskCache.Companion;
        HttpUrl httpUrl = request.url();
        companion.getClass();
        String key = Companion.key(httpUrl);
        synchronized (diskLruCache) {
            key.getClass();
            // A key with no entry changes nothing. Once removal brings the size back within
            // maxSize, the earlier failed-trim flag is cleared.
            diskLruCache.remove(key);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {

        }

        /**
         * The full URL string is encoded as UTF-8, hashed with MD5 and returned as 32 lowercase
         * hex characters. This gives a name usable as a file key, and URLs differing only in query
         * or fragment get different keys.
         */
        public static String key(HttpUrl httpUrl) {
            ByteString.Companion byteStringCompanion = ByteString.Companion;
            String url = httpUrl.toString();
            byteStringCompanion.getClass();
            return ByteString.Companion.encodeUtf8(url).md5().hex();
        }

        // Reads a decimal number line that has to fit into a non-negative int.
        public static int readInt(BufferedSource bufferedSourceReader) throws IOException {
            try {
                Buffer buffer = bufferedSourceReader.getBuffer();
                // require(1) throws EOFException when nothing is left, so an empty stream fails
                // before any scanning.
                bufferedSourceReader.require(1L);
                long pos = 0L;
                // Peeks ahead without consuming, advancing pos while bytes are digits or a leading
                // minus, so readDecimalLong later sees only the number.
                while (true) {
                    long next = pos + 1L;
                    if (!bufferedSourceReader.request(next)) {
                        break;
                    }
                    byte digit = buffer.getByte(pos);
                    // 48 to 57 are the ASCII digits and 45 is '-', which is accepted only as the
                    // first byte.
                    if (digit >= 48 && digit <= 57 || pos == 0L && digit == 45) {
                        pos = next;
                        continue;
                    }
                    // A non-digit first byte means there is no number at all; the byte is shown in
                    // hex, e.g. 'a' (97) is reported as 0x61.
                    if (pos == 0L) {
                        CharsKt.checkRadix(16);
                        String hex = Integer.toString(digit, 16);
                        throw new NumberFormatException("Expected a digit or '-' but was 0x".concat(hex));
                    }
                    // A later non-digit, normally the line's '\n', ends the number.
                    break;
                }
                // Trace for the line "12\n": pos stops at 2, readDecimalLong yields 12, and
                // readUtf8LineStrict then returns the empty rest, so 12 is returned.
                long value = buffer.readDecimalLong();
                String rest = bufferedSourceReader.readUtf8LineStrict(Long.MAX_VALUE);
                // Rejects negatives, anything above Integer.MAX_VALUE and trailing text. For
                // example, "-1" passes the scan but fails here as "expected an int but was
                // \"-1\"", and "3 x" fails with rest " x".
                if (value < 0L || value > 2147483647L || rest.length() > 0) {
                    throw new IOException("expected an int but was \"" + value + rest + "\"");
                }
                return (int) value;
            } catch (NumberFormatException e) {
                throw new IOException(e.getMessage());
            }
        }

        /**
         * Collects the field names from every Vary header, split on commas and trimmed. For
         * example, "Vary: Accept-Encoding, user-agent" yields {Accept-Encoding, user-agent}, and a
         * later "Vary: accept-encoding" adds nothing. With no Vary header, the shared empty set is
         * returned.
         */
        public static Set varyFields(Headers responseHeaders) {
            int size = responseHeaders.size();
            Set set = null;
            for (int i = 0; i < size; i++) {
                if ("Vary".equalsIgnoreCase(responseHeaders.name(i))) {
                    String value = responseHeaders.value(i);
                    if (set == null) {
                        // Case-insensitive ordering lets CacheEntry match request header names
                        // against this set regardless of case.
                        set = new TreeSet(Objects.requireNonNull(String.CASE_INSENSITIVE_ORDER));
                    }
                    for (String field : StringsKt.split(value, new char[]{','}, false, 0)) {
                        String trimmed = StringsKt.trim(field).toString();
                        set.add(trimmed);
                    }
                }
            }
            return set == null ? EmptySet.INSTANCE : set;
        }
    }

    /**
     * Response body read from value 1 of a snapshot. The stored Content-Type and Content-Length
     * strings are parsed again on every call.
     */
    public static final class CacheResponseBody extends ResponseBody {
        public final DiskLruCache.Snapshot snapshot;
        public final String contentType;
        public final String contentLength;
        public final BufferedSource source;

        public CacheResponseBody(final DiskLruCache.Snapshot snapshot, String contentType, String contentLength) {
            super();
            snapshot.getClass();
            this.snapshot = snapshot;
            this.contentType = contentType;
            this.contentLength = contentLength;
            Source bodySource = snapshot.getSource(1);
            // Built once here, so every call to source returns the same stream; reading it a
            // second time does not start over.
            this.source = Okio.buffer(new SnapshotSource(bodySource, this));
        }

        @Override
        public final long contentLength() {
            // A missing or non-numeric length, e.g. "abc", gives -1, ResponseBody's value for an
            // unknown length.
            long length = -1L;
            String str = this.contentLength;
            if (str != null) {
                byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
                try {
                    length = Long.parseLong(str);

                } catch (NumberFormatException ignored) {
                    length = -1;
                }
            }
            return length;
        }

        @Override
        public final MediaType contentType() {
            String str = this.contentType;
            if (str != null) {
                MediaType.Companion.getClass();
                try {
                    // Both a null result and an IllegalArgumentException end as null, so a
                    // malformed type never throws to the caller.
                    return MediaType.Companion.parse(str);
                } catch (IllegalArgumentException unused) {
                    return null;
                }
            }
            return null;
        }

        @Override
        public final BufferedSource source() {
            return this.source;
        }
    }

    /**
     * Request and response metadata kept as value 0 of an entry. One constructor captures it from
     * a live response, the other parses it from disk, and writeTo writes exactly the layout the
     * parsing constructor reads.
     */
    public static final class CacheEntry {
        /**
         * Names of the pseudo-headers that carry the send and receive times among the stored
         * response headers.
         */
        public static final String sentMillisKey;
        public static final String receivedMillisKey;
        public final HttpUrl url;
        public final Headers varyHeaders;
        public final String requestMethod;
        public final Protocol protocol;
        public final int code;
        public final String message;
        public final Headers responseHeaders;
        public final Handshake handshake;
        public final long sentRequestAtMillis;
        public final long receivedResponseAtMillis;

        static {
            new Companion(null);
            Platform.Companion platformCompanion = Platform.Companion;
            platformCompanion.getClass();
            platformCompanion.get().getClass();
            sentMillisKey = "OkHttp-Sent-Millis";
            platformCompanion.getClass();
            platformCompanion.get().getClass();
            receivedMillisKey = "OkHttp-Received-Millis";
        }

        public CacheEntry(Response response) {
            super();
            response.getClass();
            Request request2 = response.request();
            this.url = request2.url();
            DiskCache.Companion.getClass();
            Response networkResponse = response.networkResponse();
            // A response with no network response fails here with NullPointerException, so only
            // network-backed responses can be captured.
            networkResponse.getClass();
            // Vary values come from the request that actually went over the network, not from
            // response.request().
            Headers requestHeaders = networkResponse.request().headers();
            Headers responseHeaders = response.headers();
            Set varyFields = DiskCache.Companion.varyFields(responseHeaders);
            Headers selectedHeaders = Util.EMPTY_HEADERS;
            // Keeps only the request headers named in Vary, matched case-insensitively and kept in
            // request order. For example, Vary: Accept with request headers Accept and Host keeps
            // only Accept. Without Vary the result is the empty Headers.
            if (!varyFields.isEmpty()) {
                Headers.Builder builder = new Headers.Builder();
                int size = requestHeaders.size();
                for (int i = 0; i < size; i++) {
                    String name = requestHeaders.name(i);
                    if (varyFields.contains(name)) {
                        builder.add(name, requestHeaders.value(i));
                    }
                }
                selectedHeaders = builder.build();
            }
            this.varyHeaders = selectedHeaders;
            this.requestMethod = request2.method();
            this.protocol = response.protocol();
            this.code = response.code();
            this.message = response.message();
            this.responseHeaders = responseHeaders;
            this.handshake = response.handshake();
            this.sentRequestAtMillis = response.sentRequestAtMillis();
            this.receivedResponseAtMillis = response.receivedResponseAtMillis();
        }

        /**
         * Reads an entry: URL, request method, vary headers, status line, response headers with the
         * sent and received times and, for https, the handshake.
         */
        public CacheEntry(Source rawSource) throws IOException {
            HttpUrl httpUrl;
            rawSource.getClass();
            try {
                BufferedSource source = Okio.buffer(rawSource);
                // Each field is one '\n'-terminated line; readUtf8LineStrict throws EOFException
                // on a cut-off line, so a truncated entry fails instead of loading partly.
                String urlLine = source.readUtf8LineStrict(Long.MAX_VALUE);
                HttpUrl.Companion.getClass();
                httpUrl = null;

                try {
                    httpUrl = HttpUrl.Companion.get(urlLine);
                } catch (IllegalArgumentException ignored) {
                }

                // An unparseable URL line is logged through the platform as cache corruption and
                // then thrown.
                if (httpUrl == null) {
                    IOException iOException = new IOException("Cache corruption for ".concat(urlLine));
                    Platform.Companion.getClass();
                    Platform.Companion.get().log("cache corruption", 5, iOException);
                    throw iOException;
                }
                this.url = httpUrl;
                this.requestMethod = source.readUtf8LineStrict(Long.MAX_VALUE);
                Headers.Builder varyBuilder = new Headers.Builder();
                // A count line is followed by exactly that many "name: value" lines; addLenient
                // parses each one without the strict name and value checks.
                int varyCount = DiskCache.Companion.readInt(source);
                boolean emptyLine = false;
                int i = 0;
                while (i < varyCount) {
                    varyBuilder.addLenient$okhttp(source.readUtf8LineStrict(Long.MAX_VALUE));
                    i++;
                }
                this.varyHeaders = varyBuilder.build();
                StatusLine.Companion.getClass();
                // For example, "HTTP/1.1 200 OK" gives HTTP_1_1, 200 and "OK"; a malformed line
                // throws ProtocolException, which is an IOException.
                StatusLine statusLine = StatusLine.Companion.parse(source.readUtf8LineStrict(Long.MAX_VALUE));
                this.protocol = statusLine.protocol;
                this.code = statusLine.code;
                this.message = statusLine.message;
                Headers.Builder responseBuilder = new Headers.Builder();
                int responseCount = DiskCache.Companion.readInt(source);
                int i2 = 0;
                while (i2 < responseCount) {
                    responseBuilder.addLenient$okhttp(source.readUtf8LineStrict(Long.MAX_VALUE));
                    i2++;
                }
                // The two time pseudo-headers are removed again so responseHeaders holds only the
                // real headers. Absent values give 0, and a non-numeric value throws
                // NumberFormatException.
                String sentKey = sentMillisKey;
                String sentValue = responseBuilder.get(sentKey);
                String receivedKey = receivedMillisKey;
                String receivedValue = responseBuilder.get(receivedKey);
                responseBuilder.removeAll(sentKey);
                responseBuilder.removeAll(receivedKey);
                this.sentRequestAtMillis = sentValue != null ? Long.parseLong(sentValue) : 0L;
                this.receivedResponseAtMillis = receivedValue != null ? Long.parseLong(receivedValue) : 0L;
                this.responseHeaders = responseBuilder.build();
                // Only https entries carry a handshake, and it must begin with an empty line; any
                // other text there is thrown as an IOException.
                if (this.url.scheme().equals("https")) {
                    String blankLine = source.readUtf8LineStrict(Long.MAX_VALUE);
                    if (blankLine.length() <= 0) {
                        emptyLine = true;
                    }
                    if (emptyLine) {
                        String cipherSuiteName = source.readUtf8LineStrict(Long.MAX_VALUE);
                        CipherSuite cipherSuite = CipherSuite.Companion.forJavaName(cipherSuiteName);
                        List peerCertificates = readCertificateList(source);
                        List localCertificates = readCertificateList(source);
                        TlsVersion tlsVersion;
                        // An entry that ends before the TLS version line falls back to SSL_3_0.
                        if (!source.exhausted()) {
                            TlsVersion.Companion lookup = TlsVersion.Companion;
                            String tlsVersionName = source.readUtf8LineStrict(Long.MAX_VALUE);
                            lookup.getClass();
                            tlsVersion = lookup.forJavaName(tlsVersionName);
                        } else {
                            tlsVersion = TlsVersion.SSL_3_0;
                        }
                        Handshake.Companion.getClass();
                        List peerList = Util.toImmutableList(peerCertificates);
                        this.handshake = new Handshake(tlsVersion, cipherSuite, Util.toImmutableList(localCertificates), new ListSupplier(peerList));
                    } else {
                        throw new IOException("expected \"\" but was \"" + blankLine + '\"');
                    }
                } else {
                    this.handshake = null;
                }
                Unit unit = Unit.INSTANCE;
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(rawSource, th);
                }
            }
            rawSource.close();
        }

        /**
         * Reads a count line, then that many base64 lines, each decoded and parsed as an X.509
         * certificate; a count of 0 gives an empty list. Bad base64 or certificate bytes surface
         * as IOException.
         */
        public static List readCertificateList(BufferedSource source) throws IOException {
            int count = DiskCache.Companion.readInt(source);
            if (count == -1) {
                return EmptyList.INSTANCE;
            }
            try {
                CertificateFactory instance = CertificateFactory.getInstance("X.509");
                ArrayList arrayList = new ArrayList(count);
                int i = 0;
                while (i < count) {
                    i++;
                    String line = source.readUtf8LineStrict(Long.MAX_VALUE);
                    Buffer buffer = new Buffer();
                    ByteString.Companion companion = ByteString.Companion;
                    companion.getClass();
                    ByteString bytes = ByteString.Companion.decodeBase64(line);
                    if (bytes == null) {
                        throw new IOException("Corrupt certificate in cache entry");
                    }
                    buffer.write(bytes);
                    arrayList.add(instance.generateCertificate(buffer.inputStream()));
                }
                return arrayList;
            } catch (CertificateException e) {
                throw new IOException(e.getMessage());
            }
        }

        /**
         * Writes the layout readCertificateList expects: the count, then one base64 line of DER
         * bytes per certificate, where byte 10 is '\n'.
         */
        public static void writeCertificateList(BufferedSink bufferedSinkWriter, List list) throws IOException {
            try {
                bufferedSinkWriter.writeDecimalLong(list.size());
                bufferedSinkWriter.writeByte(10);
                for (Certificate certificate : (List<Certificate>) list) {
                    byte[] encoded = certificate.getEncoded();
                    ByteString.Companion companion = ByteString.Companion;
                    encoded.getClass();
                    ByteString bytes = companion.of(encoded);
                    bufferedSinkWriter.writeUtf8(bytes.base64());
                    bufferedSinkWriter.writeByte(10);
                }
            } catch (CertificateEncodingException e)
            {
                throw new IOException(e.getMessage());
            }
        }

        /**
         * Writes only value 0 of the editor; the body goes to value 1 through CacheEditor's sink.
         */
        public final void writeTo(DiskLruCache.Editor editor) throws IOException {
            Sink sink = editor.newSink(0);
            BufferedSink bufferedSinkWriter = Okio.buffer(sink);
            try {
                bufferedSinkWriter.writeUtf8(this.url.toString());
                bufferedSinkWriter.writeByte(10);
                bufferedSinkWriter.writeUtf8(this.requestMethod);
                bufferedSinkWriter.writeByte(10);
                bufferedSinkWriter.writeDecimalLong(this.varyHeaders.size());
                bufferedSinkWriter.writeByte(10);
                int size = this.varyHeaders.size();
                for (int i2 = 0; i2 < size; i2++) {
                    bufferedSinkWriter.writeUtf8(this.varyHeaders.name(i2));
                    bufferedSinkWriter.writeUtf8(": ");
                    bufferedSinkWriter.writeUtf8(this.varyHeaders.value(i2));
                    bufferedSinkWriter.writeByte(10);
                }
                bufferedSinkWriter.writeUtf8(new StatusLine(this.protocol, this.code, this.message).toString());
                bufferedSinkWriter.writeByte(10);
                // The two extra lines counted are the sent and received times appended below, e.g.
                // 3 real headers are written with a count of 5.
                bufferedSinkWriter.writeDecimalLong(this.responseHeaders.size() + 2);
                bufferedSinkWriter.writeByte(10);
                int size2 = this.responseHeaders.size();
                for (int i3 = 0; i3 < size2; i3++) {
                    bufferedSinkWriter.writeUtf8(this.responseHeaders.name(i3));
                    bufferedSinkWriter.writeUtf8(": ");
                    bufferedSinkWriter.writeUtf8(this.responseHeaders.value(i3));
                    bufferedSinkWriter.writeByte(10);
                }
                bufferedSinkWriter.writeUtf8(sentMillisKey);
                bufferedSinkWriter.writeUtf8(": ");
                bufferedSinkWriter.writeDecimalLong(this.sentRequestAtMillis);
                bufferedSinkWriter.writeByte(10);
                bufferedSinkWriter.writeUtf8(receivedMillisKey);
                bufferedSinkWriter.writeUtf8(": ");
                bufferedSinkWriter.writeDecimalLong(this.receivedResponseAtMillis);
                bufferedSinkWriter.writeByte(10);
                if (this.url.scheme().equals("https")) {
                    // This empty line is what the reader checks before the cipher suite. For an
                    // https URL, handshake must be non-null or the getClass call below throws.
                    bufferedSinkWriter.writeByte(10);
                    this.handshake.getClass();
                    bufferedSinkWriter.writeUtf8(this.handshake.cipherSuite().javaName());
                    bufferedSinkWriter.writeByte(10);
                    writeCertificateList(bufferedSinkWriter, this.handshake.peerCertificates());
                    writeCertificateList(bufferedSinkWriter, this.handshake.localCertificates());
                    bufferedSinkWriter.writeUtf8(this.handshake.tlsVersion().javaName());
                    bufferedSinkWriter.writeByte(10);
                }

                Unit unit = Unit.INSTANCE;
            } catch (Throwable finalException) {
                try {
                    throw finalException;
                } finally {
                    CloseableKt.closeFinally(bufferedSinkWriter, finalException);
                }
            }
            bufferedSinkWriter.close();
        }

        public static final class Companion {
            public Companion(DefaultConstructorMarker defaultConstructorMarker) {

            }
        }
    }

    /**
     * Ties one DiskLruCache edit to its body value 1. The done flag is read and set under the
     * DiskCache lock.
     */
    public final class CacheEditor {
        public final DiskLruCache.Editor entryEditor;
        public final Sink sink;
        public final CacheBodySink cacheOut;
        public boolean done;

        public CacheEditor(DiskLruCache.Editor entryEditor) {
            super();
            entryEditor.getClass();
            this.entryEditor = entryEditor;
            this.sink = entryEditor.newSink(1);
            this.cacheOut = new CacheBodySink(DiskCache.this, this, this.sink);
        }

        /**
         * Only the first call gets past the flag. Closing the sink and aborting the edit happen
         * outside the lock, closeQuietly suppresses close errors, and any IOException from the
         * editor's abort is swallowed.
         */
        public final void abort() {
            synchronized (DiskCache.this) {
                if (this.done) {
                    return;
                }

                this.done = true;
            }
            Util.closeQuietly(this.sink);
            try {
                // keeps the IOException catch below legal
                if (false) {
                    throw (IOException) null;
                }
                this.entryEditor.abort();
            } catch (IOException e) {
            }
        }
    }

}
